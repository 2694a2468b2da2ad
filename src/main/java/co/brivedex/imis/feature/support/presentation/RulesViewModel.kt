/*
 * Fetches the rules text through SupportRepository.getRules as soon as the view model is created
 * and publishes it as HtmlContentUiState, the same state type the about screen uses. load() is
 * public so the screen can retry; each call starts a new coroutine in viewModelScope, which is
 * cancelled when the view model is cleared.
 */
package co.brivedex.imis.feature.support.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.support.domain.repository.SupportRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RulesViewModel(
    private val repository: SupportRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(HtmlContentUiState())

    val state: StateFlow<HtmlContentUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // The error is cleared before the request, so a retry after a failure shows only the
            // loading state.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = repository.getRules()) {
                is AppResult.Success -> _state.update {
                    it.copy(
                        isLoading = false,
                        content = result.data,
                    )
                }

                is AppResult.Failure -> _state.update {
                    // Content from an earlier success is kept here, so the screen can show both
                    // the old text and the error.
                    it.copy(
                        isLoading = false,
                        error = result.error.message,
                    )
                }
            }
        }
    }
}
