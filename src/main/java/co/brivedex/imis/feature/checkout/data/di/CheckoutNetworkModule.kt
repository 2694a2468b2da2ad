/*
 * Builds the Retrofit implementation of CheckoutApi from the Retrofit instance it is given.
 */
package co.brivedex.imis.feature.checkout.data.di

import co.brivedex.imis.feature.checkout.data.remote.CheckoutApi
import retrofit2.Retrofit

object CheckoutNetworkModule {
    fun provideCheckoutApi(retrofit: Retrofit): CheckoutApi = retrofit.create(CheckoutApi::class.java)
}
