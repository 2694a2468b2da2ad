/*
 * Draws the paged market list with a search toggle, a location button, group chips and a footer
 * that reports paging progress. GroupChips and MarketRow are also reused by the map screen.
 * Filters and location live in the state of MarketsViewModel, while the markets come from its
 * paging Flow. Favourite taps show at once because each page's flag is combined with the locally
 * toggled ids.
 */
package co.brivedex.imis.feature.markets.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.location.LocationPermissions
import co.brivedex.imis.core.ui.component.ImisSearchField
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.feature.markets.domain.model.MarketGroup
import co.brivedex.imis.feature.markets.presentation.MarketsUiEffect
import co.brivedex.imis.feature.markets.presentation.MarketsUiEvent
import co.brivedex.imis.feature.markets.presentation.MarketsViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MarketsScreen(onOpenMarket: (marketId: Int) -> Unit, model: MarketsViewModel = koinViewModel()) {
    val state by model.state.collectAsState()
    val markets = model.markets.collectAsLazyPagingItems()
    val onEvent = model::onEvent
    val context = LocalContext.current
    // Whatever the user chooses, the result only asks for a location refresh and leaves the
    // outcome to the view model.
    val permissionRequest = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onEvent(MarketsUiEvent.RefreshLocation)
    }
    model.effect.CollectUiEffect { effect ->
        when (effect) {
            is MarketsUiEffect.NavigateToMarketDetail -> onOpenMarket(effect.marketId)
        }
    }
    // Keyed on Unit, so a location refresh is requested once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) { onEvent(MarketsUiEvent.RefreshLocation) }

    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.markets_title), Modifier.weight(1f).padding(ImisDimens.spacingLg), style = MaterialTheme.typography.titleLarge)
            IconButton(onClick = { onEvent(MarketsUiEvent.ToggleSearch) }) {
                Icon(if (state.isSearchVisible) Icons.Filled.Close else Icons.Filled.Search, stringResource(R.string.markets_search))
            }
            IconButton(onClick = {
                if (LocationPermissions.hasAny(context)) onEvent(MarketsUiEvent.RefreshLocation)
                else permissionRequest.launch(LocationPermissions.requested)
            }) {
                Icon(
                    Icons.Filled.LocationOn,
                    stringResource(R.string.map_picker_my_location),
                    tint = if (state.lat != null) ImisColors.brand else ImisColors.onSurfaceVariant,
                )
            }
        }
        if (state.isSearchVisible) {
            ImisSearchField(
                value = state.query,
                onValueChange = { onEvent(MarketsUiEvent.QueryChanged(it)) },
                placeholder = stringResource(R.string.markets_search),
                modifier = Modifier.padding(horizontal = ImisDimens.spacingLg),
            )
        }
        // isLoading covers only the group list. The markets have their own load state from paging.
        if (state.isLoading) LoadingBox() else GroupChips(state.groups, state.selectedGroupIds) { onEvent(MarketsUiEvent.GroupToggled(it)) }
        LazyColumn(Modifier.weight(1f).testTag("markets_list")) {
            // Reading markets[index] also tells paging which item is in view, which triggers
            // further page loads. A null placeholder draws nothing.
            items(markets.itemCount) { index ->
                val market = markets[index] ?: return@items
                // Example: a page flag of false with the id in toggledFavoriteIds shows a filled
                // heart, since false != true. The same id with a page flag of true shows an empty
                // heart.
                MarketRow(
                    name = market.name,
                    address = market.address,
                    distanceKm = market.distanceKm,
                    // The page's flag, flipped once for each local toggle.
                    isFavorite = market.isFavorite != (market.id in state.toggledFavoriteIds),
                    onClick = { onEvent(MarketsUiEvent.MarketClicked(market.id)) },
                    onFavorite = { onEvent(MarketsUiEvent.ToggleFavorite(market.id)) },
                )
            }
            val load = markets.loadState
            // A refresh error takes precedence over an append error. The footer shows only the
            // first matching case: error, then loading, then the empty message.
            val error = load.refresh as? LoadState.Error ?: load.append as? LoadState.Error
            when {
                // The retry button calls LazyPagingItems.retry, which repeats the failed load. A
                // null exception message falls back to the generic error text.
                error != null -> item { ErrorView(error.error.message ?: stringResource(R.string.error_unknown), markets::retry) }
                load.refresh is LoadState.Loading || load.append is LoadState.Loading -> item { LoadingBox() }
                // Reached only when neither refresh nor append is loading or failed, so an empty
                // result is not mistaken for a first load.
                markets.itemCount == 0 -> item { Text(stringResource(R.string.markets_empty), Modifier.padding(ImisDimens.spacingLg)) }
            }
        }
    }
}

@Composable
internal fun GroupChips(groups: List<MarketGroup>, selectedIds: List<Int>, onToggle: (groupId: Int) -> Unit) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = ImisDimens.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
    ) {
        items(groups) { group ->
            FilterChip(selected = group.id in selectedIds, onClick = { onToggle(group.id) }, label = { Text(group.name) })
        }
    }
}

/**
 * Stateless row: the caller supplies the favourite flag and both callbacks. The distance line
 * appears only when distanceKm is not null, and the heart icon and its description change together
 * with isFavorite.
 */
@Composable
internal fun MarketRow(
    name: String,
    address: String,
    distanceKm: Double?,
    isFavorite: Boolean,
    onClick: () -> Unit,
    onFavorite: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier.clickable(onClick = onClick).padding(ImisDimens.spacingMd), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(name, style = MaterialTheme.typography.titleSmall)
            Text(address, color = ImisColors.textBodyMuted)
            distanceKm?.let { Text(stringResource(R.string.markets_distance_km, it), color = ImisColors.onSurfaceVariant) }
        }
        IconButton(onClick = onFavorite) {
            Icon(
                if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                stringResource(if (isFavorite) R.string.markets_unfavorite else R.string.markets_favorite),
                tint = ImisColors.brand,
            )
        }
    }
}
