/*
 * Draws the gift list: a title, a search field, group filter chips with an all-groups chip, and a
 * paged list with loading, error and empty states. GiftsRoute collects the view model's state and
 * paged gifts and can preselect a group. GiftsScreen holds no state of its own and sends each
 * action as a GiftsUiEvent. Unlike the blog screen, loading the groups never hides the gift list
 * below.
 */
package co.brivedex.imis.feature.gifts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisSearchField
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.presentation.GiftsUiEvent
import co.brivedex.imis.feature.gifts.presentation.GiftsUiState
import co.brivedex.imis.feature.gifts.presentation.GiftsViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun GiftsRoute(
    initialGroupId: Int?,
    viewModel: GiftsViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val gifts = viewModel.gifts.collectAsLazyPagingItems()
    // Runs when initialGroupId changes. A null id sends nothing, so the state's current selection
    // stays as it is.
    LaunchedEffect(initialGroupId) {
        if (initialGroupId != null) viewModel.onEvent(GiftsUiEvent.GroupSelected(initialGroupId))
    }
    GiftsScreen(state = state, gifts = gifts, onEvent = viewModel::onEvent)
}

@Composable
fun GiftsScreen(
    state: GiftsUiState,
    gifts: LazyPagingItems<GiftDto>,
    onEvent: (GiftsUiEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
    ) {
        Text(stringResource(R.string.gifts_title), style = MaterialTheme.typography.titleLarge)
        ImisSearchField(
            value = state.query,
            onValueChange = { onEvent(GiftsUiEvent.QueryChanged(it)) },
            placeholder = stringResource(R.string.gifts_search),
        )
        // While the groups load, a loading box takes the place of the chips only. The list below
        // is still drawn.
        if (state.isGroupsLoading) {
            LoadingBox()
        } else {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
                // The all-groups chip is selected when selectedGroupId is null, and tapping it
                // sends null.
                FilterChip(
                    selected = state.selectedGroupId == null,
                    onClick = { onEvent(GiftsUiEvent.GroupSelected(null)) },
                    label = { Text(stringResource(R.string.gifts_all_groups)) },
                )
                state.groups.forEach { group ->
                    FilterChip(
                        selected = state.selectedGroupId == group.id,
                        onClick = { onEvent(GiftsUiEvent.GroupSelected(group.id)) },
                        label = { Text(group.name) },
                    )
                }
            }
        }
        val refresh = gifts.loadState.refresh
        // Refresh loading takes precedence over a refresh error, and an error takes precedence
        // over the empty text. Nothing is shown once items are present.
        when {
            refresh is LoadState.Loading -> LoadingBox()
            refresh is LoadState.Error -> ErrorView(refresh.error.message ?: stringResource(R.string.error_unknown), gifts::retry)
            gifts.itemCount == 0 -> Text(stringResource(R.string.gifts_empty), color = ImisColors.textBodyMuted)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
            // Items are keyed by gift id. A null entry is a paging placeholder, so nothing is
            // drawn for it.
            items(gifts.itemCount, key = gifts.itemKey { it.id }) { index ->
                val gift = gifts[index] ?: return@items
                Card(onClick = { onEvent(GiftsUiEvent.GiftClicked(gift.id)) }, modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(ImisDimens.spacingMd)) {
                        Text(gift.title.orEmpty(), style = MaterialTheme.typography.titleMedium)
                        // The group name line appears only when both the group and its name are
                        // present.
                        gift.group?.name?.let { Text(it, color = ImisColors.textBodyMuted) }
                    }
                }
            }
            // A trailing row shows a loading box during the next page's load, or an error view
            // whose retry reloads through the paging items.
            when (val append = gifts.loadState.append) {
                is LoadState.Loading -> item { LoadingBox() }
                is LoadState.Error -> item { ErrorView(append.error.message ?: stringResource(R.string.error_unknown), gifts::retry) }
                else -> Unit
            }
        }
    }
}
