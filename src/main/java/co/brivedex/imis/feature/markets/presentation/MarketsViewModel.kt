/*
 * Holds the state of a market list screen and turns UI events into state changes, one-shot effects
 * and paging requests. Events enter through onEvent: visible fields go to a StateFlow, navigation
 * goes through a buffered channel, and query, coordinates and selected groups go into a separate
 * params flow that drives the paged list. Market groups load once on creation and again on a Load
 * event.
 */
package co.brivedex.imis.feature.markets.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.feature.markets.domain.usecase.GetMarketGroupsUseCase
import co.brivedex.imis.feature.markets.domain.usecase.GetMarketsUseCase
import co.brivedex.imis.feature.markets.domain.usecase.ToggleFavoriteMarketUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class MarketsViewModel(
    private val getMarketsUseCase: GetMarketsUseCase,
    private val getMarketGroupsUseCase: GetMarketGroupsUseCase,
    private val toggleFavoriteMarketUseCase: ToggleFavoriteMarketUseCase,
    private val deviceLocationProvider: DeviceLocationProvider,
) : ViewModel() {
    private val _state = MutableStateFlow(MarketsUiState())
    val state: StateFlow<MarketsUiState> = _state.asStateFlow()

    /**
     * Buffered, so send rarely suspends; receiveAsFlow hands each effect to one collector and does
     * not replay it.
     */
    private val _effect = Channel<MarketsUiEffect>(Channel.BUFFERED)
    val effect: Flow<MarketsUiEffect> = _effect.receiveAsFlow()

    /**
     * Kept apart from the UI state so a keystroke updates the visible query at once while the list
     * only reloads after the debounce.
     */
    private val _pagingParams = MutableStateFlow(MarketsPagingParams())

    /**
     * Each new params value cancels the previous paging flow; MutableStateFlow skips equal values,
     * so unchanged params do not trigger a reload.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val markets = _pagingParams
        .flatMapLatest { params ->
            getMarketsUseCase(
                query = params.query,
                lat = params.lat,
                lng = params.lng,
                groupIds = params.groupIds,
            )
        }
        .cachedIn(viewModelScope)

    /**
     * Kept so a newer keystroke or closing the search can cancel a pending query update.
     */
    private var queryDebounceJob: Job? = null

    init {
        loadGroups()
    }

    private fun loadGroups() {
        viewModelScope.launch {
            // Both branches clear the flag; on Failure the previously loaded groups stay in place.
            _state.update { it.copy(isLoading = true) }
            when (val result = getMarketGroupsUseCase()) {
                is AppResult.Success -> _state.update {
                    it.copy(
                        groups = result.data,
                        isLoading = false,
                    )
                }

                is AppResult.Failure -> _state.update {
                    it.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Re-reads coordinates from the device and dispatches them as a location update.
     */
    private fun refreshUserLocation() {
        viewModelScope.launch {
            // With no location the coroutine ends quietly and the stored coordinates stay as they
            // were.
            val location = deviceLocationProvider.currentLocation() ?: return@launch
            // Routed through onEvent so UI state and paging params change together.
            onEvent(MarketsUiEvent.LocationUpdated(location.lat, location.lng))
        }
    }

    private fun toggleFavorite(marketId: Int) {
        // Optimistic update: the set holds ids flipped locally, so toggling the same market twice
        // removes it again. The use case result is not read.
        _state.update { state ->
            val next = state.toggledFavoriteIds.toMutableSet()
            if (marketId in next) {
                next.remove(marketId)
            } else {
                next.add(marketId)
            }
            state.copy(toggledFavoriteIds = next)
        }
        viewModelScope.launch {
            toggleFavoriteMarketUseCase(marketId)
        }
    }

    fun onEvent(event: MarketsUiEvent) {
        when (event) {
            is MarketsUiEvent.Load -> loadGroups()
            is MarketsUiEvent.QueryChanged -> {
                _state.update { it.copy(query = event.value) }
                queryDebounceJob?.cancel()
                // Typing "ab" then "abc" within 500 ms cancels the first job, so only "abc"
                // reaches the params; a blank query becomes null, meaning no filter.
                queryDebounceJob = viewModelScope.launch {
                    delay(500L)
                    _pagingParams.update { it.copy(query = event.value.ifBlank { null }) }
                }
            }

            is MarketsUiEvent.LocationUpdated -> {
                // Unlike the query, coordinates reach the params at once with no debounce.
                _state.update { it.copy(lat = event.lat, lng = event.lng) }
                _pagingParams.update { it.copy(lat = event.lat, lng = event.lng) }
            }


            is MarketsUiEvent.MarketClicked -> {
                viewModelScope.launch {
                    // Launched because send can suspend when the buffer is full.
                    _effect.send(MarketsUiEffect.NavigateToMarketDetail(event.marketId))
                }
            }

            is MarketsUiEvent.GroupToggled -> {
                _state.update { state ->
                    val updated = state.selectedGroupIds.toMutableSet().apply {
                        if (event.groupId in this) remove(event.groupId) else add(event.groupId)
                    }
                    state.copy(selectedGroupIds = updated.toList())
                }
                // Reads the state just written above, so the params get the updated list.
                _pagingParams.update { it.copy(groupIds = _state.value.selectedGroupIds) }
            }

            is MarketsUiEvent.ToggleFavorite -> {
                toggleFavorite(event.marketId)
            }

            MarketsUiEvent.ToggleSearch -> {
                // Read before the update, which clears the query; opening the search leaves paging
                // untouched, while closing resets the params query only if the params hold one.
                val wasVisible = _state.value.isSearchVisible
                val hadQuery = _pagingParams.value.query != null
                _state.update { state ->
                    if (state.isSearchVisible) {
                        state.copy(isSearchVisible = false, query = "")
                    } else {
                        state.copy(isSearchVisible = true)
                    }
                }
                if (wasVisible) {
                    queryDebounceJob?.cancel()
                    if (hadQuery) {
                        _pagingParams.update { it.copy(query = null) }
                    }
                }
            }

            MarketsUiEvent.RefreshLocation -> refreshUserLocation()
        }
    }
}
