/*
 * Holds the gifts screen state and the events it sends. GiftsUiEffect has no subtypes, so the
 * screen receives no effects.
 */
package co.brivedex.imis.feature.gifts.presentation

import co.brivedex.imis.feature.gifts.domain.model.GiftGroup

data class GiftsUiState(
    val query: String = "",
    // null shows the gifts of every group.
    val selectedGroupId: Int? = null,
    val groups: List<GiftGroup> = emptyList(),
    val isGroupsLoading: Boolean = false,
)

sealed interface GiftsUiEvent {
    data class QueryChanged(val value: String) : GiftsUiEvent
    data class GroupSelected(val groupId: Int?) : GiftsUiEvent
    data class GiftClicked(val giftId: Int) : GiftsUiEvent
}

sealed interface GiftsUiEffect
