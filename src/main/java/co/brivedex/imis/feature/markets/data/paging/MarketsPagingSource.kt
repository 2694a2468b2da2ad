package co.brivedex.imis.feature.markets.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.markets.data.remote.MarketApi
import co.brivedex.imis.feature.markets.domain.model.Market
import kotlin.coroutines.cancellation.CancellationException

/** Pages from 1; a page shorter than [PAGE_SIZE] is the last. */
class MarketsPagingSource(
    private val api: MarketApi,
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
    private val query: String?,
    private val lat: Double?,
    private val lng: Double?,
    private val groupIds: String?,
) : PagingSource<Int, Market>() {
    override fun getRefreshKey(state: PagingState<Int, Market>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Market> {
        val page = params.key ?: 1
        val result = try {
            envelopeReader.read(api.getMarkets(page, PAGE_SIZE, query, lat, lng, groupIds))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppResult.Failure(errorMapper.map(e))
        }
        return when (result) {
            is AppResult.Success -> LoadResult.Page(
                data = result.data,
                prevKey = null,
                nextKey = if (result.data.size < PAGE_SIZE) null else page + 1,
            )

            is AppResult.Failure -> LoadResult.Error(Exception(result.error.message))
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
