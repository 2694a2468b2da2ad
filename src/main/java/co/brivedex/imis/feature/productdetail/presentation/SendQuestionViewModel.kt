/*
 * Holds the text of a product question and submits it. onEvent stores edits in state and sends
 * Submit to submit. submit sends the question only when state's canSend allows it. The outcome is
 * shown in state through isSubmitting and errorMessage, and also as a one-time effect on a
 * buffered channel.
 */
package co.brivedex.imis.feature.productdetail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.productdetail.domain.usecase.SendProductFaqUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SendQuestionViewModel(
    private val sendFaqUseCase: SendProductFaqUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(SendQuestionUiState())
    val state: StateFlow<SendQuestionUiState> = _state.asStateFlow()

    private val _effect = Channel<SendQuestionUiEffect>(Channel.BUFFERED)
    val effect: Flow<SendQuestionUiEffect> = _effect.receiveAsFlow()

    fun onEvent(event: SendQuestionUiEvent) {
        when (event) {
            is SendQuestionUiEvent.QuestionChanged -> _state.update { it.copy(question = event.question) }
            is SendQuestionUiEvent.Submit -> submit(event.productId)
        }
    }

    private fun submit(productId: Int) {
        // The question is read once here, so text typed while the request runs is not part of what
        // is sent.
        val current = _state.value
        if (!current.canSend) return
        viewModelScope.launch {
            // A new attempt clears the error left by the previous failure.
            _state.update { it.copy(isSubmitting = true, errorMessage = null) }
            when (val result = sendFaqUseCase(productId, current.question)) {
                is AppResult.Success -> {
                    _state.update { it.copy(isSubmitting = false) }
                    _effect.send(SendQuestionUiEffect.SubmittedSuccessfully)
                }
                is AppResult.Failure -> {
                    // The failure message is kept in state and also sent as an effect, with a null
                    // message becoming empty text.
                    _state.update { it.copy(isSubmitting = false, errorMessage = result.error.message) }
                    _effect.send(SendQuestionUiEffect.ShowError(result.error.message ?: ""))
                }
            }
        }
    }
}
