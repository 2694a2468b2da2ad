/*
 * Defines the state, events and one-off effects of the map screen, plus a small proximity test.
 * The screen renders MarketsLocationUiState and sends MarketsLocationUiEvent values for taps,
 * scrolls, permission results and lifecycle changes. It reacts to MarketsLocationUiEffect values
 * such as map pans and snackbars. isNear compares two coordinates inside a fixed box of
 * NEAR_DEGREES on each axis.
 */
package co.brivedex.imis.feature.markets.presentation

import androidx.annotation.StringRes
import co.brivedex.imis.feature.markets.domain.model.MarketGroup
import co.brivedex.imis.feature.markets.domain.model.MarketMapItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlin.math.abs

/**
 * The screen reports the carousel's first visible card through CarouselScrolled, and it colours
 * the marker at selectedMarketIndex in the brand colour. The user's point is drawn only when both
 * coordinates are known and showUserLocationOnMap is set.
 */
data class MarketsLocationUiState(
    val groups: ImmutableList<MarketGroup> = persistentListOf(),
    val isGroupsLoading: Boolean = false,
    val selectedGroupIds: ImmutableList<Int> = persistentListOf(),
    val markets: ImmutableList<MarketMapItem> = persistentListOf(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val selectedMarketIndex: Int = 0,
    val userLat: Double? = null,
    val userLng: Double? = null,
    val showUserLocationOnMap: Boolean = false,
    val isRequestingUserLocation: Boolean = false,
    val isLocationDisabledSheetVisible: Boolean = false,
    val isListMode: Boolean = false,
    val isCategoryModalVisible: Boolean = false,
    /** The groups opened in the picker, outermost first; empty shows the top level. */
    val categoryNavStack: ImmutableList<MarketGroup> = persistentListOf(),
)

/**
 * BeginUserLocationRequest is sent before the permission dialog opens. Its result then arrives as
 * RequestUserLocation, UserLocationRequestCancelled or ShowLocationDisabledSheet.
 */
sealed interface MarketsLocationUiEvent {
    data object Load : MarketsLocationUiEvent
    data class GroupToggled(val groupId: Int) : MarketsLocationUiEvent
    data class CarouselScrolled(val index: Int) : MarketsLocationUiEvent
    data class MarketClicked(val marketId: Int) : MarketsLocationUiEvent
    data class ToggleFavorite(val marketId: Int) : MarketsLocationUiEvent
    data object RetryMarkets : MarketsLocationUiEvent
    data object ShowListMode : MarketsLocationUiEvent
    data object ShowMapMode : MarketsLocationUiEvent
    data object ShowCategoryModal : MarketsLocationUiEvent
    data object DismissCategoryModal : MarketsLocationUiEvent
    data class CategoryItemClicked(val group: MarketGroup) : MarketsLocationUiEvent
    data object CategoryModalBack : MarketsLocationUiEvent
    data class LocationUpdated(val lat: Double, val lng: Double) : MarketsLocationUiEvent
    data object RefreshLocation : MarketsLocationUiEvent
    data object BeginUserLocationRequest : MarketsLocationUiEvent
    data object RequestUserLocation : MarketsLocationUiEvent
    data object UserLocationRequestCancelled : MarketsLocationUiEvent
    data object ShowLocationDisabledSheet : MarketsLocationUiEvent
    data object DismissLocationDisabledSheet : MarketsLocationUiEvent
}

sealed interface MarketsLocationUiEffect {
    /** [token] differs for every pan, so two pans to one spot are both followed. */
    data class PanMap(val lat: Double, val lng: Double, val marketId: Int?, val token: Long) : MarketsLocationUiEffect
    data class ShowMessage(@StringRes val messageRes: Int) : MarketsLocationUiEffect
    data class ShowError(val message: String) : MarketsLocationUiEffect
    data class NavigateToMarket(val marketId: Int) : MarketsLocationUiEffect
}

/** Whether the new point lies within about 50 m of the old one; an unknown old point is never near. */
internal fun isNear(oldLat: Double?, oldLng: Double?, lat: Double, lng: Double): Boolean =
    oldLat != null && oldLng != null && abs(oldLat - lat) < NEAR_DEGREES && abs(oldLng - lng) < NEAR_DEGREES

/**
 * Degrees of latitude or longitude, tested on each axis separately, so the near area is a box.
 * Example: from 35.7000, 51.4000 to 35.7003, 51.4004 both differences stay below 0.0005, so isNear
 * returns true. A change of 0.0006 on either axis makes it false.
 */
private const val NEAR_DEGREES = 0.0005
