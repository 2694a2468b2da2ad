/*
 * Holds two thin use cases that pass straight through to GiftsRepository, one for the paged gifts
 * and one for the group list.
 */
package co.brivedex.imis.feature.gifts.domain.usecase

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.domain.model.GiftGroup
import co.brivedex.imis.feature.gifts.domain.repository.GiftsRepository
import kotlinx.coroutines.flow.Flow

class GetGiftsUseCase(private val repository: GiftsRepository) {
    operator fun invoke(selectedGroupId: Int?, query: String?): Flow<PagingData<GiftDto>> =
        repository.getGiftsPager(selectedGroupId, query)
}

class GetGiftGroupsUseCase(private val repository: GiftsRepository) {
    suspend operator fun invoke(): AppResult<List<GiftGroup>> = repository.getGiftGroups()
}
