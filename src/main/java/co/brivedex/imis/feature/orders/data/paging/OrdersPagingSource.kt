package co.brivedex.imis.feature.orders.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.orders.data.remote.OrderApi
import co.brivedex.imis.feature.orders.domain.model.Order
import java.io.IOException

/** Pages of orders matching [search], numbered from 1; a short page is the last. */
class OrdersPagingSource(
    private val api: OrderApi,
    private val safeApiCaller: SafeApiCaller,
    private val search: String?,
) : PagingSource<Int, Order>() {
    override fun getRefreshKey(state: PagingState<Int, Order>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
        val page = params.key ?: 1
        return when (val result = safeApiCaller.envelope { api.getOrders(page, params.loadSize, search) }) {
            is AppResult.Success -> LoadResult.Page(
                data = result.data,
                prevKey = null,
                nextKey = if (result.data.size < params.loadSize) null else page + 1,
            )
            is AppResult.Failure -> LoadResult.Error(IOException(result.error.message))
        }
    }
}
