/*
 * Loads the about text from SupportRepository when the view model is created and exposes it as
 * HtmlContentUiState. load() can be called again to retry, and each run clears the old error
 * before the request.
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

class AboutViewModel(private val repository: SupportRepository) : ViewModel() {
    private val _state = MutableStateFlow(HtmlContentUiState())

    val state: StateFlow<HtmlContentUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // isLoading and error are set before the suspend call, so a retry after a failure
            // never shows the stale message; content is left untouched, so earlier text stays
            // visible while reloading.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = repository.getAbout()) {
                is AppResult.Success -> {
                    _state.update { it.copy(isLoading = false, content = result.data) }
                }
                is AppResult.Failure -> {
                    _state.update { it.copy(isLoading = false, error = result.error.message) }
                }
            }
        }
    }
}
