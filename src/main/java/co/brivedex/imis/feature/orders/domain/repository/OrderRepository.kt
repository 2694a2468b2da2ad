/*
 * Declares order access: a paged list filtered by optional search text, and a single order by id
 * returned as an AppResult.
 */
package co.brivedex.imis.feature.orders.domain.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.model.Order
import kotlinx.coroutines.flow.Flow

interface OrderRepository {
    fun getOrders(search: String?): Flow<PagingData<Order>>

    suspend fun getOrder(orderId: Int): AppResult<Order>
}
