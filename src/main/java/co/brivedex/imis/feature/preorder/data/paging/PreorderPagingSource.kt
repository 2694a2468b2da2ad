package co.brivedex.imis.feature.preorder.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.preorder.data.remote.PreorderApi
import co.brivedex.imis.feature.preorder.domain.model.PreorderProduct
import java.io.IOException

/** Pages of preordered products, numbered from 1; a short page is the last. */
class PreorderPagingSource(
    private val api: PreorderApi,
    private val safeApiCaller: SafeApiCaller,
) : PagingSource<Int, PreorderProduct>() {
    override fun getRefreshKey(state: PagingState<Int, PreorderProduct>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PreorderProduct> {
        val page = params.key ?: 1
        return when (val result = safeApiCaller.envelope { api.getPreorderProducts(page, params.loadSize) }) {
            is AppResult.Success -> LoadResult.Page(
                data = result.data,
                prevKey = null,
                nextKey = if (result.data.size < params.loadSize) null else page + 1,
            )
            is AppResult.Failure -> LoadResult.Error(IOException(result.error.message))
        }
    }
}
