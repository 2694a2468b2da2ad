package co.brivedex.imis.feature.gifts.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftGroupIdFilterDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsBasicFiltersDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchRequestDto
import kotlin.coroutines.cancellation.CancellationException

/**
 * Pages are numbered from 1 and always [PAGE_SIZE] long (the pager's first, larger load asks for
 * one page too); a shorter page is the last.
 */
class GiftsPagingSource(
    private val api: GiftsApi,
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
    private val selectedGroupId: Int?,
    private val query: String?,
) : PagingSource<Int, GiftDto>() {
    override fun getRefreshKey(state: PagingState<Int, GiftDto>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GiftDto> {
        val page = params.key ?: 1
        val request = GiftsSearchRequestDto(
            pageNumber = page,
            pageSize = PAGE_SIZE,
            searchTerm = query.orEmpty(),
            basicFilters = GiftsBasicFiltersDto(
                giftGroup = GiftGroupIdFilterDto(value = selectedGroupId ?: 0, values = listOf(selectedGroupId)),
            ),
        )
        val result = try {
            envelopeReader.read(api.searchGifts(request))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppResult.Failure(errorMapper.map(e))
        }
        return when (result) {
            is AppResult.Success -> {
                val gifts = result.data.gifts.orEmpty()
                LoadResult.Page(gifts, prevKey = null, nextKey = if (gifts.size < PAGE_SIZE) null else page + 1)
            }
            is AppResult.Failure -> LoadResult.Error(Exception(result.error.message))
        }
    }

    companion object {
        const val PAGE_SIZE = 14
    }
}
