/*
 * Draws the markets map screen: a header with category, list-or-map and my-location buttons, then
 * group chips, then either a plain list or a map with a carousel of market cards beneath it. State
 * comes in from MarketsLocationViewModel, and every user action goes back as a
 * MarketsLocationUiEvent. Effects pan the map, show snackbars or scroll the carousel. The
 * carousel's first visible index is reported back, and selectedMarketIndex in the state picks the
 * highlighted marker. Two bottom sheets open from state flags: a nested category picker and a
 * location-disabled prompt.
 */
package co.brivedex.imis.feature.markets.ui

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.location.GeoPoint
import co.brivedex.imis.core.location.LocationPermissions
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisBottomSheet
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.markets.domain.model.MarketMapItem
import co.brivedex.imis.stubs.map.MapMarker
import co.brivedex.imis.stubs.map.NeshanMap
import co.brivedex.imis.feature.markets.presentation.MarketsLocationUiEffect
import co.brivedex.imis.feature.markets.presentation.MarketsLocationUiEvent
import co.brivedex.imis.feature.markets.presentation.MarketsLocationViewModel
import org.koin.compose.viewmodel.koinViewModel

/** With [focusMarketId] the carousel turns to that market once it has loaded, so the map pans to it. */
@Composable
fun MarketsMapScreen(focusMarketId: Int?, model: MarketsLocationViewModel = koinViewModel()) {
    val state by model.state.collectAsState()
    val onEvent = model::onEvent
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current
    val carousel = rememberLazyListState()
    // Camera target for the map. Only PanMap effects set it, and because it uses plain remember it
    // starts as null again when the screen is recreated.
    var center by remember { mutableStateOf<GeoPoint?>(null) }
    // Kept with rememberSaveable so that a pending focus survives recreation until the market
    // appears in the list. The effect keyed on ids clears it once it is matched.
    var focusId by rememberSaveable { mutableStateOf(focusMarketId) }
    // Rebuilt on every recomposition. As a LaunchedEffect key it is compared by content, so the
    // focus effect restarts only when the market ids change.
    val ids = state.markets.map { it.id }
    // Any granted permission continues the request, and an empty result map counts as cancelled.
    // Otherwise every permission was refused, and the settings sheet is offered. Example: a map
    // with one true and one false entry sends RequestUserLocation.
    val permissionRequest = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        onEvent(
            when {
                granted.values.any { it } -> MarketsLocationUiEvent.RequestUserLocation
                granted.isEmpty() -> MarketsLocationUiEvent.UserLocationRequestCancelled
                else -> MarketsLocationUiEvent.ShowLocationDisabledSheet
            }
        )
    }

    model.effect.CollectUiEffect { effect ->
        when (effect) {
            is MarketsLocationUiEffect.PanMap -> center = GeoPoint(effect.lat, effect.lng)
            is MarketsLocationUiEffect.ShowMessage -> snackbar.show(context.getString(effect.messageRes))
            is MarketsLocationUiEffect.ShowError -> snackbar.showLong(effect.message)
            is MarketsLocationUiEffect.NavigateToMarket -> {
                // Switches to map mode first, because the carousel exists only there, then scrolls
                // to the market's position. An id that is not in the list gives -1, which
                // coerceAtLeast turns into the first card.
                onEvent(MarketsLocationUiEvent.ShowMapMode)
                carousel.scrollToItem(ids.indexOf(effect.marketId).coerceAtLeast(0))
            }
        }
    }
    LaunchedEffect(carousel) {
        // snapshotFlow emits the starting index and then each change, so the view model learns the
        // visible card when the screen opens and after every swipe.
        snapshotFlow { carousel.firstVisibleItemIndex }.collect { onEvent(MarketsLocationUiEvent.CarouselScrolled(it)) }
    }
    LaunchedEffect(ids) {
        // Example: ids [4, 7, 9] with focusId 7 give index 1, so focusId becomes null and the
        // carousel scrolls to card 1. Any later change of ids finds no focus and scrolls back to
        // card 0.
        val index = ids.indexOf(focusId)
        if (index >= 0) focusId = null
        carousel.scrollToItem(index.coerceAtLeast(0))
    }
    // Coming back, e.g. from the location settings, reads the location again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onEvent(MarketsLocationUiEvent.RefreshLocation) }

    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.markets_title), Modifier.weight(1f).padding(ImisDimens.spacingLg), style = MaterialTheme.typography.titleLarge)
            IconButton(onClick = { onEvent(MarketsLocationUiEvent.ShowCategoryModal) }) {
                Icon(Icons.Filled.Menu, stringResource(R.string.markets_categories))
            }
            TextButton(onClick = {
                onEvent(if (state.isListMode) MarketsLocationUiEvent.ShowMapMode else MarketsLocationUiEvent.ShowListMode)
            }) {
                Text(stringResource(if (state.isListMode) R.string.markets_map_mode else R.string.markets_list_mode))
            }
            // While a location request runs, a spinner replaces the button, so it cannot be tapped
            // again until isRequestingUserLocation goes false.
            if (state.isRequestingUserLocation) {
                LoadingBox(Modifier.size(ImisDimens.spacingXl * 2))
            } else {
                IconButton(onClick = {
                    if (LocationPermissions.hasAny(context)) {
                        onEvent(MarketsLocationUiEvent.RequestUserLocation)
                    } else {
                        // Marks the request as running before the dialog opens. The launcher's
                        // callback then sends the event that continues or ends it.
                        onEvent(MarketsLocationUiEvent.BeginUserLocationRequest)
                        permissionRequest.launch(LocationPermissions.requested)
                    }
                }) {
                    Icon(Icons.Filled.LocationOn, stringResource(R.string.map_picker_my_location))
                }
            }
        }
        if (state.isGroupsLoading) LoadingBox() else GroupChips(state.groups, state.selectedGroupIds) { onEvent(MarketsLocationUiEvent.GroupToggled(it)) }
        if (state.isLoading) LoadingBox()
        state.error?.let { ErrorView(it, { onEvent(MarketsLocationUiEvent.RetryMarkets) }) }
        if (state.isListMode) {
            LazyColumn(Modifier.weight(1f)) {
                items(state.markets) { market -> MarketCard(market, onEvent) }
            }
        } else {
            val user = state.userLng?.let { lng -> state.userLat?.let { GeoPoint(it, lng) } }?.takeIf { state.showUserLocationOnMap }
            NeshanMap(
                centre = center,
                onCentreChange = {},
                modifier = Modifier.weight(1f).fillMaxWidth(),
                markers = state.markets.mapIndexedNotNull { index, market ->
                    val at = market.lat?.let { lat -> market.lng?.let { GeoPoint(lat, it) } } ?: return@mapIndexedNotNull null
                    MapMarker(at, if (index == state.selectedMarketIndex) ImisColors.brand else ImisColors.textBodyMuted)
                } + listOfNotNull(user?.let { MapMarker(it, ImisColors.error) }),
            )
            // Each card takes the row's full width, so one card shows at a time and the first
            // visible index names the card in view.
            LazyRow(state = carousel, modifier = Modifier.testTag("markets_carousel")) {
                items(state.markets) { market -> MarketCard(market, onEvent, Modifier.fillParentMaxWidth()) }
            }
        }
    }

    if (state.isCategoryModalVisible) {
        // The last stack entry is the group that is currently open. Null means the top level,
        // which lists state.groups under the generic categories title.
        val open = state.categoryNavStack.lastOrNull()
        ImisBottomSheet(
            title = open?.name ?: stringResource(R.string.markets_categories),
            onDismiss = { onEvent(MarketsLocationUiEvent.DismissCategoryModal) },
        ) {
            if (open != null) {
                TextButton(onClick = { onEvent(MarketsLocationUiEvent.CategoryModalBack) }) { Text(stringResource(R.string.common_back)) }
            }
            (open?.children ?: state.groups).forEach { group ->
                Row(
                    Modifier.fillMaxWidth().clickable { onEvent(MarketsLocationUiEvent.CategoryItemClicked(group)) }.padding(ImisDimens.spacingMd),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(group.name, Modifier.weight(1f))
                    // Only groups without children show a checkbox, ticked when their id is
                    // selected. onCheckedChange is null, so the row's click is the only input.
                    if (group.children.isEmpty()) Checkbox(checked = group.id in state.selectedGroupIds, onCheckedChange = null)
                }
            }
        }
    }
    if (state.isLocationDisabledSheetVisible) {
        ImisBottomSheet(
            title = stringResource(R.string.markets_location_disabled_title),
            onDismiss = { onEvent(MarketsLocationUiEvent.DismissLocationDisabledSheet) },
        ) {
            Text(stringResource(R.string.markets_location_disabled_body), Modifier.padding(ImisDimens.spacingLg))
            Button(
                onClick = {
                    onEvent(MarketsLocationUiEvent.DismissLocationDisabledSheet)
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                },
                modifier = Modifier.fillMaxWidth().padding(ImisDimens.spacingLg),
            ) {
                Text(stringResource(R.string.markets_location_settings))
            }
        }
    }
}

/**
 * Adapts one map item to MarketRow and sends its id with the click and favourite events. The
 * item's isFavorite is passed straight through.
 */
@Composable
private fun MarketCard(market: MarketMapItem, onEvent: (MarketsLocationUiEvent) -> Unit, modifier: Modifier = Modifier) {
    MarketRow(
        name = market.name,
        address = market.address,
        distanceKm = market.distanceKm,
        isFavorite = market.isFavorite,
        onClick = { onEvent(MarketsLocationUiEvent.MarketClicked(market.id)) },
        onFavorite = { onEvent(MarketsLocationUiEvent.ToggleFavorite(market.id)) },
        modifier = modifier,
    )
}
