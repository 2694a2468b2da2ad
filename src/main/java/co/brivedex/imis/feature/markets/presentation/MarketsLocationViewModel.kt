/*
 * Backs a markets map-and-list screen. Its state holds the group filter, the user's coordinates, a
 * category picker and favorite flags. UI events enter through onEvent, change the single state
 * flow and, where needed, start group or market loads. One-off actions go out through a buffered
 * effect channel: map pans, messages and navigation. On creation it loads groups, then waits up to
 * LOCATION_WAIT_MS for a location fix before the first market load, so that load can use the
 * user's coordinates. Market loads replace each other, carousel pans are debounced and every pan
 * effect carries an increasing token.
 */
package co.brivedex.imis.feature.markets.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.feature.markets.domain.model.MarketMapItem
import co.brivedex.imis.feature.markets.domain.usecase.GetMarketGroupsUseCase
import co.brivedex.imis.feature.markets.domain.usecase.GetMarketsForMapUseCase
import co.brivedex.imis.feature.markets.domain.usecase.ToggleFavoriteMarketUseCase
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class MarketsLocationViewModel(
    private val getMarketsForMap: GetMarketsForMapUseCase,
    private val getMarketGroups: GetMarketGroupsUseCase,
    private val toggleFavoriteMarketUseCase: ToggleFavoriteMarketUseCase,
    private val deviceLocationProvider: DeviceLocationProvider,
) : ViewModel() {

    /**
     * All writes go through update, which retries its lambda atomically, so coroutines finishing
     * in any order don't overwrite each other's fields.
     */
    private val _state = MutableStateFlow(MarketsLocationUiState())
    val state: StateFlow<MarketsLocationUiState> = _state.asStateFlow()

    /**
     * A buffered channel keeps effects sent while nothing collects, up to the buffer size, and
     * receiveAsFlow hands each effect to exactly one collector.
     */
    private val _effect = Channel<MarketsLocationUiEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    /**
     * Holds the pending debounced carousel pan so a newer scroll can cancel it.
     */
    private var panJob: Job? = null
    /**
     * Gives each PanMap effect a distinct, increasing token, starting at 1.
     */
    private var panTokenCounter = 0L
    /**
     * Only the most recent market load may finish; starting a new one cancels the previous job.
     */
    private var marketsLoadJob: Job? = null

    init {
        loadGroups()
        viewModelScope.launch {
            // Either a timeout or a null fix leaves the coordinates unset, and markets still load
            // without them.
            val location = withTimeoutOrNull(LOCATION_WAIT_MS) {
                deviceLocationProvider.currentLocation(LOCATION_WAIT_MS)
            }
            if (location != null) {
                _state.update { it.copy(userLat = location.lat, userLng = location.lng) }
            }
            // loadMarkets reads the coordinates from state at call time, so it must run after the
            // update above.
            loadMarkets()
        }
    }

    fun onEvent(event: MarketsLocationUiEvent) {
        when (event) {
            MarketsLocationUiEvent.Load -> {
                loadGroups()
                loadMarkets()
            }

            is MarketsLocationUiEvent.GroupToggled -> {
                // Toggles membership: with [3, 5], clicking 5 gives [3] and clicking 7 gives [3,
                // 5, 7]. The index resets because the market list is about to be replaced.
                val current = _state.value.selectedGroupIds
                val updated = if (current.contains(event.groupId)) current - event.groupId
                else current + event.groupId
                _state.update { it.copy(selectedGroupIds = updated.toImmutableList(), selectedMarketIndex = 0) }
                loadMarkets(updated)
            }

            is MarketsLocationUiEvent.CarouselScrolled -> {
                // The index is stored at once so the carousel highlight follows the scroll, but
                // the map pans only after 120 ms with no further scroll, since each scroll cancels
                // the pending pan.
                _state.update { it.copy(selectedMarketIndex = event.index) }
                // The market is captured at scroll time; an out-of-range index yields null, which
                // focusMarketOnMap ignores.
                val selectedMarket = _state.value.markets.getOrNull(event.index)
                panJob?.cancel()
                panJob = viewModelScope.launch {
                    delay(CAROUSEL_PAN_DEBOUNCE_MS)
                    focusMarketOnMap(selectedMarket)
                }
            }

            is MarketsLocationUiEvent.MarketClicked -> onMarketClicked(event.marketId)

            is MarketsLocationUiEvent.ToggleFavorite -> toggleFavorite(event.marketId)

            // Retry keeps the current selection and pans to the first market, not to the user.
            MarketsLocationUiEvent.RetryMarkets -> loadMarkets(_state.value.selectedGroupIds, false)

            MarketsLocationUiEvent.ShowListMode ->
                _state.update { it.copy(isListMode = true) }

            MarketsLocationUiEvent.ShowMapMode ->
                _state.update { it.copy(isListMode = false) }

            MarketsLocationUiEvent.ShowCategoryModal ->
                _state.update {
                    // Opening always starts the picker at the top level.
                    it.copy(isCategoryModalVisible = true, categoryNavStack = persistentListOf())
                }

            MarketsLocationUiEvent.DismissCategoryModal ->
                _state.update {
                    it.copy(isCategoryModalVisible = false, categoryNavStack = persistentListOf())
                }

            is MarketsLocationUiEvent.CategoryItemClicked -> {
                val group = event.group
                // A group with no children is selectable; any other group only opens a deeper
                // level.
                if (group.children.isEmpty()) {
                    // Leaf — toggle selection and reload map
                    val currentIds = _state.value.selectedGroupIds
                    val updated = if (group.id in currentIds) currentIds - group.id
                    else currentIds + group.id
                    _state.update {
                        it.copy(
                            isCategoryModalVisible = false,
                            categoryNavStack = persistentListOf(),
                            selectedGroupIds = updated.toImmutableList(),
                            selectedMarketIndex = 0,
                        )
                    }
                    loadMarkets(updated)
                } else {
                    // Has children — navigate deeper
                    _state.update {
                        // Pushes the group so its children are shown; CategoryModalBack pops it
                        // again.
                        it.copy(categoryNavStack = (it.categoryNavStack + group).toImmutableList())
                    }
                }
            }

            MarketsLocationUiEvent.CategoryModalBack -> {
                val stack = _state.value.categoryNavStack
                // At the top level Back closes the picker; otherwise it pops one level, so [A, B]
                // becomes [A].
                if (stack.isEmpty()) {
                    _state.update { it.copy(isCategoryModalVisible = false) }
                } else {
                    _state.update { it.copy(categoryNavStack = stack.dropLast(1).toImmutableList()) }
                }
            }

            is MarketsLocationUiEvent.LocationUpdated -> {
                val oldLat = _state.value.userLat
                val oldLng = _state.value.userLng
                // The new coordinates are always stored, but markets reload only when isNear
                // reports the new point as not near the old one.
                val moved = !isNear(oldLat, oldLng, event.lat, event.lng)
                _state.update { it.copy(userLat = event.lat, userLng = event.lng) }
                if (moved) loadMarkets(_state.value.selectedGroupIds)
            }

            MarketsLocationUiEvent.RefreshLocation -> refreshUserLocation(showOnMap = false)

            MarketsLocationUiEvent.BeginUserLocationRequest ->
                _state.update { it.copy(isRequestingUserLocation = true) }

            MarketsLocationUiEvent.RequestUserLocation -> refreshUserLocation(showOnMap = true)

            MarketsLocationUiEvent.UserLocationRequestCancelled ->
                _state.update { it.copy(isRequestingUserLocation = false) }

            MarketsLocationUiEvent.ShowLocationDisabledSheet ->
                _state.update { it.copy(isRequestingUserLocation = false, isLocationDisabledSheetVisible = true) }

            MarketsLocationUiEvent.DismissLocationDisabledSheet ->
                _state.update { it.copy(isLocationDisabledSheetVisible = false) }
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    private fun focusMarketOnMap(market: MarketMapItem?) {
        // A null market, as with an empty list, or one missing either coordinate produces no pan.
        val lat = market?.lat ?: return
        val lng = market.lng ?: return
        // Launched because sendPanMap suspends on the channel send.
        viewModelScope.launch { sendPanMap(lat, lng, market.id) }
    }

    private fun loadGroups() {
        viewModelScope.launch {
            // isGroupsLoading is cleared on both paths; a failure keeps the previous groups and
            // sets no error.
            _state.update { it.copy(isGroupsLoading = true) }
            when (val result = getMarketGroups()) {
                is AppResult.Success -> _state.update {
                    it.copy(isGroupsLoading = false, groups = result.data.toImmutableList())
                }

                is AppResult.Failure -> _state.update {
                    it.copy(isGroupsLoading = false)
                }
            }
        }
    }

    private fun loadMarkets(groupIds: List<Int> = _state.value.selectedGroupIds, focusUserLocation: Boolean = false) {
        // The state is snapshotted before launching, so the query uses the coordinates current at
        // call time. Rapid calls, such as quick filter toggles, cancel earlier loads, so only the
        // last result is applied.
        val current = _state.value
        marketsLoadJob?.cancel()
        marketsLoadJob = viewModelScope.launch {
            // Clears any earlier error so a retry starts from a clean loading state.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = getMarketsForMap(groupIds, current.userLat, current.userLng)) {
                is AppResult.Success -> {
                    val markets = result.data.toImmutableList()
                    _state.update {
                        // The index resets to 0, matching the pan to the first market below.
                        it.copy(isLoading = false, markets = markets, selectedMarketIndex = 0)
                    }
                    // With focusUserLocation the map centres on the user instead, but only when
                    // both coordinates are known.
                    if (focusUserLocation) {
                        val currentState = _state.value
                        if (currentState.userLat != null && currentState.userLng != null) {
                            sendPanMap(currentState.userLat, currentState.userLng)
                        }
                    } else {
                        focusMarketOnMap(markets.firstOrNull())
                    }
                }

                is AppResult.Failure -> _state.update {
                    it.copy(isLoading = false, error = result.error.message)
                }
            }
        }
    }

    private fun refreshUserLocation(showOnMap: Boolean) {
        viewModelScope.launch {
            // The flag stays set for the whole request and is cleared on every exit path.
            _state.update { it.copy(isRequestingUserLocation = true) }
            // Coordinates are captured before the fetch so the move check compares the old and new
            // fixes.
            val previousLat = _state.value.userLat
            val previousLng = _state.value.userLng
            val location = deviceLocationProvider.currentLocation()
            // With no fix, a user-initiated request opens the location-disabled sheet, while a
            // background refresh just stops.
            if (location == null) {
                _state.update { it.copy(isRequestingUserLocation = false) }
                if (showOnMap) {
                    _state.update { it.copy(isLocationDisabledSheetVisible = true) }
                }
                return@launch
            }
            val moved = !isNear(previousLat, previousLng, location.lat, location.lng)
            _state.update {
                it.copy(
                    userLat = location.lat,
                    userLng = location.lng,
                    isRequestingUserLocation = false,
                    showUserLocationOnMap = it.showUserLocationOnMap || showOnMap,
                )
            }
            if (moved) {
                // When showOnMap is set, the reload pans to the user again after it completes, in
                // addition to the immediate pan below.
                loadMarkets(_state.value.selectedGroupIds, focusUserLocation = showOnMap)
            }
            if (showOnMap) {
                sendPanMap(location.lat, location.lng)
                _effect.send(MarketsLocationUiEffect.ShowMessage(R.string.markets_location_ready))
            }
        }
    }

    private fun onMarketClicked(marketId: Int) {
        viewModelScope.launch {
            _effect.send(MarketsLocationUiEffect.NavigateToMarket(marketId))
        }
    }

    private fun toggleFavorite(marketId: Int) {
        // Optimistic toggle: the flag flips at once and its prior value is kept for the call and
        // for rollback. An unknown id reads as false and changes no item.
        val currentlyFavorite = _state.value.markets.find { it.id == marketId }?.isFavorite ?: false
        _state.update { state ->
            state.copy(markets = state.markets.map { item ->
                if (item.id == marketId) item.copy(isFavorite = !item.isFavorite) else item
            }.toImmutableList())
        }
        viewModelScope.launch {
            // The use case receives the value from before the click, and result.data becomes the
            // stored flag, overriding the optimistic one.
            when (val result = toggleFavoriteMarketUseCase(marketId, currentlyFavorite)) {
                is AppResult.Success -> {
                    _state.update { state ->
                        state.copy(markets = state.markets.map { item ->
                            if (item.id == marketId) item.copy(isFavorite = result.data) else item
                        }.toImmutableList())
                    }
                    val messageRes = if (result.data) R.string.fav_added else R.string.fav_removed
                    _effect.send(MarketsLocationUiEffect.ShowMessage(messageRes))
                }

                is AppResult.Failure -> {
                    // Restores the value from before the click.
                    _state.update { state ->
                        state.copy(markets = state.markets.map { item ->
                            if (item.id == marketId) item.copy(isFavorite = currentlyFavorite) else item
                        }.toImmutableList())
                    }
                    _effect.send(MarketsLocationUiEffect.ShowError(result.error.message ?: ""))
                }
            }
        }
    }

    private suspend fun sendPanMap(lat: Double, lng: Double, marketId: Int? = null) {
        // Incremented before sending, so every pan, including two to the same spot, gets a new
        // token.
        panTokenCounter++
        _effect.send(
            MarketsLocationUiEffect.PanMap(
                lat = lat,
                lng = lng,
                marketId = marketId,
                token = panTokenCounter
            )
        )
    }

    private companion object {
        const val CAROUSEL_PAN_DEBOUNCE_MS = 120L
        /**
         * Used both as the coroutine timeout and as the wait passed to the provider.
         */
        const val LOCATION_WAIT_MS = 10_000L
    }
}
