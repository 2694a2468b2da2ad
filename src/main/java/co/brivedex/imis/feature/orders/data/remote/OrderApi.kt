/*
 * Describes the order endpoints for Retrofit: a paged, searchable list and a single order by id,
 * both wrapped in ApiEnvelope. A null search is left out of the query string.
 */
package co.brivedex.imis.feature.orders.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.orders.domain.model.Order
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {
    @GET("api/orders")
    suspend fun getOrders(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("search") search: String?,
    ): ApiEnvelope<List<Order>>

    @GET("api/orders/{id}")
    suspend fun getOrder(@Path("id") id: Int): ApiEnvelope<Order>
}
