/*
 * Implements OrderRepository on top of OrderApi and leaves paging and error handling to
 * SafeApiCaller.
 */
package co.brivedex.imis.feature.orders.data.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.orders.data.remote.OrderApi
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository
import kotlinx.coroutines.flow.Flow

class DefaultOrderRepository(
    private val api: OrderApi,
    private val safeApiCaller: SafeApiCaller,
) : OrderRepository {
    /**
     * SafeApiCaller.pages calls the lambda with a page number and a page size. The search text is
     * captured unchanged for every page.
     */
    override fun getOrders(search: String?): Flow<PagingData<Order>> =
        safeApiCaller.pages(5) { page, size -> api.getOrders(page, size, search) }

    /**
     * envelope runs the call and yields its outcome as an AppResult.
     */
    override suspend fun getOrder(orderId: Int): AppResult<Order> =
        safeApiCaller.envelope { api.getOrder(orderId) }
}
