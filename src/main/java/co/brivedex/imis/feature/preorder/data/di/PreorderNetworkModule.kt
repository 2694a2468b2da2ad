/*
 * Creates the preorder API's Retrofit implementation from a Retrofit instance handed in by the
 * caller.
 */
package co.brivedex.imis.feature.preorder.data.di

import co.brivedex.imis.feature.preorder.data.remote.PreorderApi
import retrofit2.Retrofit

object PreorderNetworkModule {
    fun providePreorderApi(retrofit: Retrofit): PreorderApi = retrofit.create(PreorderApi::class.java)
}
