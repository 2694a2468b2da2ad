/*
 * Holds the gifts screen state and exposes a paged gift list that follows it. Query and group
 * selection arrive through onEvent and are written into _state. The gifts flow re-queries
 * GetGiftsUseCase whenever _state emits. Groups load once from init and fill groups and the
 * loading flag.
 */
package co.brivedex.imis.feature.gifts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.domain.usecase.GetGiftGroupsUseCase
import co.brivedex.imis.feature.gifts.domain.usecase.GetGiftsUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GiftsViewModel(
    private val getGiftsUseCase: GetGiftsUseCase,
    private val getGiftGroupsUseCase: GetGiftGroupsUseCase,
) : ViewModel() {

    /**
     * Starts with isGroupsLoading true, so the first state collected already shows loading before
     * loadGroups updates it.
     */
    private val _state = MutableStateFlow(GiftsUiState(isGroupsLoading = true))
    val state: StateFlow<GiftsUiState> = _state.asStateFlow()

    /**
     * BUFFERED keeps effects sent while nobody collects, and receiveAsFlow hands each effect to
     * only one collector.
     */
    private val _effect = Channel<GiftsUiEffect>(Channel.BUFFERED)
    val effect: Flow<GiftsUiEffect> = _effect.receiveAsFlow()

    /**
     * flatMapLatest reacts to every new state, not just query or group changes, so the groups
     * update from loadGroups also cancels the current pager and starts a new one. A blank query is
     * passed as null. cachedIn keeps loaded pages in viewModelScope so a new collector reuses
     * them.
     */
    val gifts: Flow<PagingData<GiftDto>> = _state
        .flatMapLatest { state ->
            getGiftsUseCase(
                selectedGroupId = state.selectedGroupId,
                query = state.query.takeIf { it.isNotBlank() },
            )
        }
        .cachedIn(viewModelScope)

    init {
        loadGroups()
    }

    fun onEvent(event: GiftsUiEvent) {
        when (event) {
            is GiftsUiEvent.QueryChanged -> _state.update { it.copy(query = event.value) }
            is GiftsUiEvent.GroupSelected -> _state.update { it.copy(selectedGroupId = event.groupId) }
            is GiftsUiEvent.GiftClicked -> Unit
        }
    }

    private fun loadGroups() {
        viewModelScope.launch {
            // On failure, the previous groups stay in place and no error is stored; only the
            // loading flag is cleared.
            _state.update { it.copy(isGroupsLoading = true) }
            when (val result = getGiftGroupsUseCase()) {
                is AppResult.Success -> _state.update {
                    it.copy(
                        groups = result.data.toList(),
                        isGroupsLoading = false,
                    )
                }

                is AppResult.Failure -> _state.update {
                    it.copy(isGroupsLoading = false)
                }
            }
        }
    }
}
