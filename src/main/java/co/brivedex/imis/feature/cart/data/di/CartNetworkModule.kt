/*
 * Builds the Retrofit implementation of CartApi from the Retrofit instance it is given.
 */
package co.brivedex.imis.feature.cart.data.di

import co.brivedex.imis.feature.cart.data.remote.CartApi
import retrofit2.Retrofit

object CartNetworkModule {
    fun provideCartApi(retrofit: Retrofit): CartApi = retrofit.create(CartApi::class.java)
}
