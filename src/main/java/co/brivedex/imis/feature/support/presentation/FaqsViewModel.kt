/*
 * Holds the FAQ screen state. The init block fires a Load event that calls GetFaqsUseCase and
 * stores either the list or the error message, while ToggleFaq and DismissError only rewrite the
 * current state. Every change goes through MutableStateFlow.update, so each one is an atomic copy
 * of the previous state.
 */
package co.brivedex.imis.feature.support.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.support.domain.usecase.GetFaqsUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FaqsViewModel(
    private val getFaqsUseCase: GetFaqsUseCase,
) : ViewModel() {
    private val _state = MutableStateFlow(FaqsUiState())

    val state: StateFlow<FaqsUiState> = _state.asStateFlow()

    fun onEvent(event: FaqsUiEvent) {
        when (event) {
            FaqsUiEvent.Load -> loadFaqs()
            FaqsUiEvent.DismissError -> _state.update { it.copy(error = null) }
            is FaqsUiEvent.ToggleFaq -> _state.update { state ->
                val currentExpandedId = state.expandedFaqId
                // Only one FAQ is open at a time: with faq 3 expanded, toggling 3 sets null, and
                // toggling 5 replaces 3 with 5.
                state.copy(
                    expandedFaqId = if (currentExpandedId == event.id) null else event.id,
                )
            }
        }
    }

    /**
     * init is placed below the state declarations, so _state is already initialized when Load
     * runs; property initializers and init blocks execute in textual order.
     */
    init {
        onEvent(FaqsUiEvent.Load)
    }

    private fun loadFaqs() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = getFaqsUseCase()) {
                is AppResult.Success -> _state.update {
                    // The use case result is stored as a kotlinx immutable list, which Compose can
                    // treat as stable state.
                    it.copy(
                        isLoading = false,
                        faqs = result.data.toImmutableList(),
                    )
                }

                is AppResult.Failure -> _state.update {
                    it.copy(
                        isLoading = false,
                        error = result.error.message,
                    )
                }
            }
        }
    }
}
