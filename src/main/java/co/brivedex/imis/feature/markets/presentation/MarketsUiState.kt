/*
 * Holds the state, events and effects of the paged market list screen, together with the four
 * inputs that a paged market query takes. The screen sends MarketsUiEvent values and renders
 * MarketsUiState, and its only effect opens a market.
 */
package co.brivedex.imis.feature.markets.presentation

import co.brivedex.imis.feature.markets.domain.model.MarketGroup

data class MarketsUiState(
    val groups: List<MarketGroup> = emptyList(),
    val isLoading: Boolean = false,
    val selectedGroupIds: List<Int> = emptyList(),
    val isSearchVisible: Boolean = false,
    val query: String = "",
    val lat: Double? = null,
    val lng: Double? = null,
    /** Markets whose favourite flag was flipped here, against the flag their page brought. */
    val toggledFavoriteIds: Set<Int> = emptySet(),
)

sealed interface MarketsUiEvent {
    data object Load : MarketsUiEvent
    data class QueryChanged(val value: String) : MarketsUiEvent
    data class LocationUpdated(val lat: Double, val lng: Double) : MarketsUiEvent
    data class MarketClicked(val marketId: Int) : MarketsUiEvent
    data class GroupToggled(val groupId: Int) : MarketsUiEvent
    data class ToggleFavorite(val marketId: Int) : MarketsUiEvent
    data object ToggleSearch : MarketsUiEvent
    data object RefreshLocation : MarketsUiEvent
}

sealed interface MarketsUiEffect {
    data class NavigateToMarketDetail(val marketId: Int) : MarketsUiEffect
}

/**
 * Mirrors the arguments of MarketRepository.getMarkets in the same order. By default it has a null
 * query, no location and an empty group list.
 */
data class MarketsPagingParams(
    val query: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val groupIds: List<Int> = emptyList(),
)
