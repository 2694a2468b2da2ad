/*
 * Defines the gifts data contract: a one-shot fetch of the groups, and a paged Flow of gifts for
 * an optional group and query.
 */
package co.brivedex.imis.feature.gifts.domain.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.domain.model.GiftGroup
import kotlinx.coroutines.flow.Flow

interface GiftsRepository {
    suspend fun getGiftGroups(): AppResult<List<GiftGroup>>

    fun getGiftsPager(selectedGroupId: Int?, query: String?): Flow<PagingData<GiftDto>>
}
