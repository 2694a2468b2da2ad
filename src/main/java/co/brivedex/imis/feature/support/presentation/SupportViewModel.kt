/*
 * Drives the support menu. At creation it reads the cached app config for the support phone
 * number, and user events become either state changes or one-shot navigation and dial effects.
 * State goes through a StateFlow for rendering, while effects go through a buffered Channel, so
 * each is delivered once to a single collector.
 */
package co.brivedex.imis.feature.support.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.config.domain.GetCachedAppConfigUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SupportViewModel(
    private val getCachedAppConfigUseCase: GetCachedAppConfigUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(SupportUiState())

    val state: StateFlow<SupportUiState> = _state.asStateFlow()

    /**
     * BUFFERED lets send return without waiting when no collector is active, so a tap made while
     * the screen is not collecting is queued until it collects again.
     */
    private val _effect = Channel<SupportUiEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    fun onEvent(event: SupportUiEvent) {
        when (event) {
            SupportUiEvent.Load -> loadSupportPhone()
            SupportUiEvent.NavigateToFaqs -> viewModelScope.launch {
                _effect.send(SupportUiEffect.OpenFaqs)
            }
            SupportUiEvent.NavigateToChat -> viewModelScope.launch {
                _effect.send(SupportUiEffect.OpenChat)
            }
            SupportUiEvent.CallSupport -> viewModelScope.launch {
                // The phone is read when the event arrives; if the config has not loaded yet or
                // holds no number, the tap does nothing.
                _state.value.supportPhone?.let { phone ->
                    _effect.send(SupportUiEffect.DialPhone(phone))
                }
            }
        }
    }

    init {
        onEvent(SupportUiEvent.Load)
    }

    private fun loadSupportPhone() {
        viewModelScope.launch {
            // Only the cached config is used, so a null result leaves supportPhone null and
            // CallSupport emits nothing.
            val config = getCachedAppConfigUseCase()
            _state.update { it.copy(supportPhone = config?.supportPhone) }
        }
    }
}
