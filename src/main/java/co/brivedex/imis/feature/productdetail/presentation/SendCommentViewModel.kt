/*
 * Holds the draft of a product review (score, title, text and an anonymity flag) and submits it.
 * onEvent writes field edits into state and sends Submit to submit. submit sends the draft only
 * when state's canSend allows it. The result is reported twice: in state through isSubmitting and
 * errorMessage, and as a one-time effect on the buffered channel, so the screen can react once to
 * success or failure.
 */
package co.brivedex.imis.feature.productdetail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.productdetail.domain.usecase.SendProductCommentUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SendCommentViewModel(
    private val sendCommentUseCase: SendProductCommentUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(SendCommentUiState())
    val state: StateFlow<SendCommentUiState> = _state.asStateFlow()

    private val _effect = Channel<SendCommentUiEffect>(Channel.BUFFERED)
    val effect: Flow<SendCommentUiEffect> = _effect.receiveAsFlow()

    fun onEvent(event: SendCommentUiEvent) {
        when (event) {
            is SendCommentUiEvent.ScoreChanged -> _state.update { it.copy(score = event.score) }
            is SendCommentUiEvent.TitleChanged -> _state.update { it.copy(title = event.title) }
            is SendCommentUiEvent.CommentChanged -> _state.update { it.copy(comment = event.comment) }
            // The flag is flipped from the current value inside update, so the event carries no
            // value.
            SendCommentUiEvent.ToggleAnonymous -> _state.update { it.copy(isAnonymous = !it.isAnonymous) }
            is SendCommentUiEvent.Submit -> submit(event.productId)
        }
    }

    private fun submit(productId: Int) {
        // The draft is read once here. The use case gets these captured values, so edits made
        // while the request runs are not sent.
        val current = _state.value
        if (!current.canSend) return
        viewModelScope.launch {
            // Clearing errorMessage when a send starts hides the error from the last failed
            // attempt.
            _state.update { it.copy(isSubmitting = true, errorMessage = null) }
            val result = sendCommentUseCase(
                productId,
                current.score,
                current.title,
                current.comment,
                current.isAnonymous,
            )
            when (result) {
                is AppResult.Success -> {
                    _state.update { it.copy(isSubmitting = false) }
                    _effect.send(SendCommentUiEffect.SubmittedSuccessfully)
                }
                is AppResult.Failure -> {
                    // errorMessage stays in state for the form to show, while the effect below
                    // carries the same text once, with a null message sent as empty text.
                    _state.update { it.copy(isSubmitting = false, errorMessage = result.error.message) }
                    _effect.send(SendCommentUiEffect.ShowError(result.error.message ?: ""))
                }
            }
        }
    }
}
