/*
 * Creates the OrderApi Retrofit service from a Retrofit instance that the caller supplies.
 */
package co.brivedex.imis.feature.orders.data.di

import co.brivedex.imis.feature.orders.data.remote.OrderApi
import retrofit2.Retrofit

object OrderNetworkModule {
    fun provideOrderApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)
}
