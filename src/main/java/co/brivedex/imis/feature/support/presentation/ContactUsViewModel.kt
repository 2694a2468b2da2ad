/*
 * Backs a contact-us form: all form fields live in one StateFlow of ContactUsUiState, and one-shot
 * results such as errors and send success go out through a channel. Building the view model starts
 * two independent loads, the contact info from the repository and the subject list from cached app
 * config. A chosen attachment is checked for type and size as soon as it is picked. On sending,
 * submitWithFile turns the stored Uri into a multipart part and then calls submit, which checks
 * the form, normalizes the phone and clears the fields after a successful send.
 */
package co.brivedex.imis.feature.support.presentation

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.validation.IranMobile
import co.brivedex.imis.core.config.domain.GetCachedAppConfigUseCase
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
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class ContactUsViewModel(
    private val appContext: Context,
    private val repository: SupportRepository,
    private val getCachedAppConfigUseCase: GetCachedAppConfigUseCase,
) : ViewModel() {

    /**
     * Every write goes through update, an atomic read-modify-write, so the coroutines started
     * below cannot overwrite each other's fields.
     */
    private val _state = MutableStateFlow(ContactUsUiState())
    val state: StateFlow<ContactUsUiState> = _state.asStateFlow()

    /**
     * Effects are consumed once by a single collector; the buffer lets send return without waiting
     * while no collector is active.
     */
    private val _effect = Channel<ContactUsUiEffect>(Channel.BUFFERED)
    val effect: Flow<ContactUsUiEffect> = _effect.receiveAsFlow()

    /**
     * Both loads run in separate coroutines and write different fields, so they may finish in
     * either order.
     */
    init {
        onEvent(ContactUsUiEvent.LoadInfo)
        loadSubjects()
    }

    fun onEvent(event: ContactUsUiEvent) {
        when (event) {
            is ContactUsUiEvent.LoadInfo -> loadInfo()
            is ContactUsUiEvent.FirstNameChanged -> _state.update { it.copy(firstName = event.value) }
            is ContactUsUiEvent.LastNameChanged -> _state.update { it.copy(lastName = event.value) }
            is ContactUsUiEvent.EmailChanged -> _state.update { it.copy(email = event.value) }
            is ContactUsUiEvent.PhoneChanged -> _state.update { it.copy(phone = IranMobile.sanitizeInput(event.value)) }
            is ContactUsUiEvent.SubjectSelected -> _state.update { it.copy(selectedSubject = event.value) }
            is ContactUsUiEvent.MessageChanged -> _state.update { it.copy(message = event.value.take(100)) }
            is ContactUsUiEvent.FileSelected -> onFileSelected(event)
            is ContactUsUiEvent.Submit -> submit()
            is ContactUsUiEvent.DismissSuccess -> _state.update { it.copy(isSendSuccess = false) }
        }
    }

    private fun loadInfo() {
        viewModelScope.launch {
            // Clearing the old error makes a repeated LoadInfo show only the loading state until
            // the new result arrives.
            _state.update { it.copy(isLoadingInfo = true, loadError = null) }
            when (val result = repository.getContactInfo()) {
                is AppResult.Success -> _state.update {
                    it.copy(isLoadingInfo = false, contactInfo = result.data)
                }
                is AppResult.Failure -> _state.update {
                    it.copy(isLoadingInfo = false, loadError = result.error.message)
                }
            }
        }
    }

    private fun loadSubjects() {
        viewModelScope.launch {
            val config = getCachedAppConfigUseCase()
            // Without a cached config the subjects stay as they were; no network request is made
            // here.
            if (config != null) {
                _state.update {
                    it.copy(subjects = config.contactUsSubjects.toImmutableList())
                }
            }
        }
    }

    private fun onFileSelected(event: ContactUsUiEvent.FileSelected) {
        val uri = event.uri
        // A null Uri means the attachment was removed, so the old file and any file error are
        // cleared.
        if (uri == null) {
            _state.update { it.copy(attachedFileName = null, attachedFileUri = null, fileError = null) }
            return
        }

        // Validate MIME type
        val mime = event.mimeType
        // A null MIME type passes this check; only a known type other than JPEG or PNG is
        // rejected.
        if (mime != null && mime != "image/jpeg" && mime != "image/png") {
            _state.update {
                it.copy(
                    attachedFileName = null,
                    attachedFileUri = null,
                    fileError = appContext.getString(R.string.contact_form_file_invalid)
                )
            }
            return
        }

        // At most 1 MB
        val sizeBytes = queryFileSize(uri)
        // The limit is 1024 × 1024 bytes: 1,048,576 bytes is accepted and 1,048,577 is rejected.
        // An unknown size is let through here and checked again when the bytes are read.
        if (sizeBytes != null && sizeBytes > 1_048_576L) {
            _state.update {
                it.copy(
                    attachedFileName = null,
                    attachedFileUri = null,
                    fileError = appContext.getString(R.string.contact_form_file_too_large)
                )
            }
            return
        }

        _state.update {
            it.copy(
                attachedFileUri = uri,
                attachedFileName = event.fileName,
                fileError = null
            )
        }
    }

    /**
     * The result is null when the provider returns no cursor, has no SIZE column, returns no rows
     * or throws.
     */
    private fun queryFileSize(uri: Uri): Long? = runCatching {
        appContext.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                val idx = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (idx >= 0 && cursor.moveToFirst()) cursor.getLong(idx) else null
            }
    }.getOrNull()

    private fun submit(attachFile: MultipartBody.Part? = null) {
        // Values are read from this snapshot, so any edits made after this call are not part of
        // the message.
        val current = _state.value
        if (!current.isFormValid()) {
            // The coroutine is needed because sending to the channel is a suspending call.
            viewModelScope.launch {
                _state.update { it.copy(showValidationErrors = true) }
                _effect.send(ContactUsUiEffect.ShowError(appContext.getString(R.string.contact_form_required_error)))
            }
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(isSending = true, showValidationErrors = false) }
            // If normalization fails, the sanitized input is sent as it is.
            val normalizedPhone = IranMobile.normalize(current.phone) ?: current.phone
            when (val result = repository.sendContactMessage(
                subject = current.selectedSubject,
                body = current.message,
                email = current.email,
                phone = normalizedPhone,
                firstName = current.firstName,
                lastName = current.lastName,
                attachFile = attachFile
            )) {
                is AppResult.Success -> {
                    // The fields are reset so the next message starts blank; isSendSuccess stays
                    // true until DismissSuccess.
                    _state.update {
                        it.copy(
                            isSending = false,
                            isSendSuccess = true,
                            firstName = "",
                            lastName = "",
                            email = "",
                            phone = "",
                            selectedSubject = "",
                            message = "",
                            attachedFileName = null,
                            attachedFileUri = null,
                            fileError = null,
                            showValidationErrors = false
                        )
                    }
                    _effect.send(ContactUsUiEffect.SendSuccess)
                }
                is AppResult.Failure -> {
                    // The fields are kept on failure so the user can retry; an error without a
                    // message falls back to the generic required-field text.
                    _state.update { it.copy(isSending = false) }
                    _effect.send(
                        ContactUsUiEffect.ShowError(
                            result.error.message ?: appContext.getString(R.string.contact_form_required_error)
                        )
                    )
                }
            }
        }
    }

    fun buildAttachPart(contentResolver: ContentResolver, uri: Uri): MultipartBody.Part? {
        return try {
            // The whole file is read into memory; this second size check covers files whose size
            // could not be queried earlier. Any exception, a missing stream or an oversized file
            // gives null.
            val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
            if (bytes.size > 1_048_576) return null
            val mediaType = mimeType.toMediaTypeOrNull()
            val requestBody = bytes.toRequestBody(mediaType)
            // The server sees the form field "attach_file", with the stored file name or "file" if
            // none is stored.
            MultipartBody.Part.createFormData("attach_file", _state.value.attachedFileName ?: "file", requestBody)
        } catch (e: Exception) {
            null
        }
    }

    fun submitWithFile(contentResolver: ContentResolver) {
        val uri = _state.value.attachedFileUri
        val attachPart = uri?.let { buildAttachPart(contentResolver, it) }
        // Any null part, including one from an unreadable stream, is reported with the too-large
        // message and stops the send.
        if (uri != null && attachPart == null) {
            viewModelScope.launch {
                _state.update { it.copy(fileError = appContext.getString(R.string.contact_form_file_too_large)) }
                _effect.send(ContactUsUiEffect.ShowError(appContext.getString(R.string.contact_form_file_too_large)))
            }
            return
        }
        // Without an attached Uri, attachPart is null and the form is sent without a file.
        submit(attachPart)
    }
}
