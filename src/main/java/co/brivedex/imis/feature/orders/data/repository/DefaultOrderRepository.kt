package co.brivedex.imis.feature.orders.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.orders.data.paging.OrdersPagingSource
import co.brivedex.imis.feature.orders.data.remote.OrderApi
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository
import kotlinx.coroutines.flow.Flow

class DefaultOrderRepository(
    private val api: OrderApi,
    private val safeApiCaller: SafeApiCaller,
) : OrderRepository {
    // The first load asks for one page too, so page numbers and sizes stay in step.
    override fun getOrders(search: String?): Flow<PagingData<Order>> =
        Pager(PagingConfig(pageSize = 5, initialLoadSize = 5, enablePlaceholders = false)) {
            OrdersPagingSource(api, safeApiCaller, search)
        }.flow

    override suspend fun getOrder(orderId: Int): AppResult<Order> =
        safeApiCaller.envelope { api.getOrder(orderId) }
}
