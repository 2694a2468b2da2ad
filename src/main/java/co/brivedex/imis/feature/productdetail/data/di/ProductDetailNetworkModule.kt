/*
 * Creates the product detail API's Retrofit implementation from the Retrofit instance passed in by
 * the caller.
 */
package co.brivedex.imis.feature.productdetail.data.di

import co.brivedex.imis.feature.productdetail.data.remote.ProductDetailApi
import retrofit2.Retrofit

object ProductDetailNetworkModule {
    fun provideProductDetailApi(retrofit: Retrofit): ProductDetailApi = retrofit.create(ProductDetailApi::class.java)
}
