/*
 * Drives the support chat: the conversation and the message being written live in one StateFlow,
 * errors go out once through a channel. A send carries the text and the picked file's part under
 * message_file in one request; on success the draft clears and the conversation reloads.
 */
package co.brivedex.imis.feature.support.presentation

import android.content.ContentResolver
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.support.domain.repository.SupportRepository
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatViewModel(
    private val appContext: Context,
    private val repository: SupportRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(ChatUiState())
    val state: StateFlow<ChatUiState> = _state.asStateFlow()

    /**
     * Buffered, so errors sent while nothing collects wait for the screen; receiveAsFlow hands
     * each one to a single collector.
     */
    private val _effect = Channel<ChatUiEffect>(Channel.BUFFERED)
    val effect: Flow<ChatUiEffect> = _effect.receiveAsFlow()

    /**
     * Loading starts at construction, so the screen needn't send Load itself.
     */
    init {
        onEvent(ChatUiEvent.Load)
    }

    fun onEvent(event: ChatUiEvent) {
        when (event) {
            // Load can be sent again, for example as a retry after loadError.
            ChatUiEvent.Load -> load()
            is ChatUiEvent.TextChanged -> _state.update { it.copy(text = event.value) }
            is ChatUiEvent.AttachmentPicked -> _state.update { it.copy(attachment = event.attachment) }
        }
    }

    private fun load() {
        viewModelScope.launch {
            // The old error is cleared as the reload starts, so it doesn't stay visible during
            // loading.
            _state.update { it.copy(isLoading = true, loadError = null) }
            // Success replaces the list with the fetched one; failure keeps the previous messages
            // and records the error text.
            when (val result = repository.getChatMessages()) {
                is AppResult.Success -> _state.update { it.copy(isLoading = false, messages = result.data.toImmutableList()) }
                is AppResult.Failure -> _state.update { it.copy(isLoading = false, loadError = result.error.message) }
            }
        }
    }

    /**
     * Returns at once when canSend is false, for example blank text with no file, or while a send
     * is running.
     */
    fun send(contentResolver: ContentResolver) {
        // A snapshot: later draft edits don't change what this send carries.
        val current = _state.value
        if (!current.canSend) return
        val filePart = current.attachment?.let { buildChatMessageFilePart(contentResolver, it) }
        viewModelScope.launch {
            // An attachment that can't be read stops the send; the draft stays for another try.
            if (current.attachment != null && filePart == null) {
                _effect.send(ChatUiEffect.ShowError(appContext.getString(R.string.chat_file_unreadable)))
                return@launch
            }
            // isSending makes canSend false, so further sends return early until the request ends.
            _state.update { it.copy(isSending = true) }
            // The text is trimmed, so "  hi " goes out as "hi"; with only a file, the text part is
            // empty.
            when (val result = repository.sendChatMessage(current.text.trim(), filePart)) {
                is AppResult.Success -> {
                    // The reload after success fetches the whole conversation, so the new message
                    // shows as the server lists it.
                    _state.update { it.copy(isSending = false, text = "", attachment = null) }
                    load()
                }
                is AppResult.Failure -> {
                    _state.update { it.copy(isSending = false) }
                    // The draft is kept for another try, and a failure without a message falls
                    // back to the generic error string.
                    _effect.send(ChatUiEffect.ShowError(result.error.message ?: appContext.getString(R.string.error_unknown)))
                }
            }
        }
    }
}
