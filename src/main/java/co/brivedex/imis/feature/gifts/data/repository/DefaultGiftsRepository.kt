/*
 * Implements GiftsRepository on top of GiftsApi. Group lists come from a single gift search whose
 * results are reduced to groups. Gift lists are served as paged flows built by GiftsPagingSource.
 * SafeApiCaller wraps the one-shot group call, while the paging source gets the envelope reader
 * and error mapper so it can handle each page itself.
 */
package co.brivedex.imis.feature.gifts.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.gifts.data.paging.GiftsPagingSource
import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftGroupIdFilterDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsBasicFiltersDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchRequestDto
import co.brivedex.imis.feature.gifts.domain.model.GiftGroup
import co.brivedex.imis.feature.gifts.domain.repository.GiftsRepository
import kotlinx.coroutines.flow.Flow

class DefaultGiftsRepository(
    private val api: GiftsApi,
    private val safeApiCaller: SafeApiCaller,
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
) : GiftsRepository {
    override suspend fun getGiftGroups(): AppResult<List<GiftGroup>> {
        // Only page 1 is requested, with up to GROUPS_FETCH_PAGE_SIZE gifts and an empty search
        // term, so groups that appear only among later gifts are not returned.
        val request = GiftsSearchRequestDto(
            pageNumber = 1,
            pageSize = GROUPS_FETCH_PAGE_SIZE,
            searchTerm = "",
            basicFilters = GiftsBasicFiltersDto(
                giftGroup = GiftGroupIdFilterDto(value = 0, values = listOf(null)),
            ),
        )

        // Groups are derived from the gifts: unique by id, sorted by id.
        return when (val result = safeApiCaller.envelope { api.searchGifts(request) }) {
            is AppResult.Success -> AppResult.Success(
                result.data.gifts
                    .orEmpty()
                    .mapNotNull { dto ->
                        val id = dto.group?.id ?: return@mapNotNull null
                        // Reading dto.group without a null check works because a non-null id
                        // already proved group non-null. Gifts whose group name is null or blank
                        // are dropped, like those without an id. distinctBy keeps the first gift's
                        // name for each id, so groups (3,"A"), (1,"B"), (3,"C") yield [1 "B", 3
                        // "A"].
                        val name = dto.group.name?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                        GiftGroup(id = id, name = name)
                    }
                    .distinctBy(GiftGroup::id)
                    .sortedBy(GiftGroup::id)
            )

            is AppResult.Failure -> result
        }
    }

    /**
     * Each call builds an independent Pager with its own cache. The factory lambda creates a fresh
     * GiftsPagingSource whenever paging refreshes or is invalidated, and every such source reuses
     * the same group id and query.
     */
    override fun getGiftsPager(selectedGroupId: Int?, query: String?): Flow<PagingData<GiftDto>> {
        return Pager(
            config = PagingConfig(
                pageSize = GiftsPagingSource.PAGE_SIZE,
                enablePlaceholders = false,
            ),
            pagingSourceFactory = {
                GiftsPagingSource(
                    api = api,
                    envelopeReader = envelopeReader,
                    errorMapper = errorMapper,
                    selectedGroupId = selectedGroupId,
                    query = query,
                )
            },
        ).flow
    }

    private companion object {
        /**
         * Used only for the group lookup; the gift pager uses GiftsPagingSource.PAGE_SIZE.
         */
        const val GROUPS_FETCH_PAGE_SIZE = 100
    }
}
