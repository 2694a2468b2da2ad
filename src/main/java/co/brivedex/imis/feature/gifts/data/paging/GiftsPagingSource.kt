/*
 * Loads gift search results page by page for Jetpack Paging. Each load builds a search request
 * from the page number, the fixed page size, the query and the group filter. It sends the request
 * through its own SafeApiCaller and maps the AppResult to a Page or an Error. Paging runs forward
 * only, starting at page 1, and stops at the first page shorter than PAGE_SIZE.
 */
package co.brivedex.imis.feature.gifts.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftGroupIdFilterDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsBasicFiltersDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchRequestDto

/** Pages always [PAGE_SIZE] long, also the pager's first, larger load; a shorter page is the last. */
class GiftsPagingSource(
    private val api: GiftsApi,
    envelopeReader: ApiEnvelopeReader,
    errorMapper: NetworkErrorMapper,
    private val selectedGroupId: Int?,
    private val query: String?,
) : PagingSource<Int, GiftDto>() {
    /**
     * Built here from the reader and mapper the source is given, rather than received as a
     * dependency.
     */
    private val safeApiCaller = SafeApiCaller(envelopeReader, errorMapper)

    /**
     * Returning null means each refresh starts again from page 1 instead of near the last position
     * viewed.
     */
    override fun getRefreshKey(state: PagingState<Int, GiftDto>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GiftDto> {
        // The first load has no key, so it asks for page 1.
        val page = params.key ?: 1
        // params.loadSize is not used, so every request asks for PAGE_SIZE items. With no group,
        // value is 0 and values is [null], which the filter DTO reads as any group. Group 5 gives
        // value 5 and values [5].
        val request = GiftsSearchRequestDto(
            pageNumber = page,
            pageSize = PAGE_SIZE,
            searchTerm = query.orEmpty(),
            basicFilters = GiftsBasicFiltersDto(
                giftGroup = GiftGroupIdFilterDto(value = selectedGroupId ?: 0, values = listOf(selectedGroupId)),
            ),
        )
        // A failure is rethrown as a plain Exception carrying only the mapped message. The screens
        // show that message, or an unknown-error text when it is null.
        return when (val result = safeApiCaller.envelope { api.searchGifts(request) }) {
            is AppResult.Success -> {
                val gifts = result.data.gifts.orEmpty()
                // A missing gift list counts as empty. A full page of 14 sets the next key to page
                // + 1. A page of 9 sets it to null, which ends paging. When the total is an exact
                // multiple of 14, one more empty request is needed before paging ends.
                LoadResult.Page(gifts, prevKey = null, nextKey = if (gifts.size < PAGE_SIZE) null else page + 1)
            }
            is AppResult.Failure -> LoadResult.Error(Exception(result.error.message))
        }
    }

    companion object {
        /**
         * Both the page size sent to the server and the end-of-data check use this value.
         */
        const val PAGE_SIZE = 14
    }
}
