/*
 * Defines the state, events and one-shot effects for the support screens: a text page, the FAQ
 * list, the contact form, the support home and the chat. States are data classes replaced through
 * copy, and lists are ImmutableList with empty persistent defaults. Checks such as form validity
 * and canSend are worked out from the fields on every read.
 */
package co.brivedex.imis.feature.support.presentation

import android.net.Uri
import co.brivedex.imis.core.common.validation.IranMobile
import co.brivedex.imis.feature.support.domain.model.ChatMessage
import co.brivedex.imis.feature.support.domain.model.ContactInfo
import co.brivedex.imis.feature.support.domain.model.Faq
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * One loaded text with its loading and error fields; content stays null until something sets it.
 */
data class HtmlContentUiState(
    val isLoading: Boolean = false,
    val content: String? = null,
    val error: String? = null,
)

/**
 * expandedFaqId holds a single id, so at most one question counts as open; null means none.
 */
data class FaqsUiState(
    val isLoading: Boolean = false,
    val faqs: ImmutableList<Faq> = persistentListOf(),
    val expandedFaqId: Int? = null,
    val error: String? = null,
)

sealed interface FaqsUiEvent {
    data object Load : FaqsUiEvent
    data object DismissError : FaqsUiEvent
    data class ToggleFaq(val id: Int) : FaqsUiEvent
}

/**
 * Contact form: the loaded info and subjects, the user's fields, the picked file by uri and name,
 * and flags for sending, success and showing validation errors.
 */
data class ContactUsUiState(
    val isLoadingInfo: Boolean = false,
    val contactInfo: ContactInfo? = null,
    val loadError: String? = null,
    val subjects: ImmutableList<String> = persistentListOf(),
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phone: String = "",
    val selectedSubject: String = "",
    val message: String = "",
    val attachedFileName: String? = null,
    val attachedFileUri: Uri? = null,
    val fileError: String? = null,
    val isSending: Boolean = false,
    val isSendSuccess: Boolean = false,
    val showValidationErrors: Boolean = false,
) {
    /**
     * True only when IranMobile.normalize returns non-null for the phone. Like isFormValid, it is
     * recomputed from the fields at each read.
     */
    val isPhoneValid: Boolean get() = IranMobile.normalize(phone) != null

    /** Email is optional. */
    fun isFormValid(): Boolean = firstName.isNotBlank() && lastName.isNotBlank() && isPhoneValid &&
        selectedSubject.isNotBlank() && message.isNotBlank()
}

sealed interface ContactUsUiEvent {
    data object LoadInfo : ContactUsUiEvent
    data class FirstNameChanged(val value: String) : ContactUsUiEvent
    data class LastNameChanged(val value: String) : ContactUsUiEvent
    data class EmailChanged(val value: String) : ContactUsUiEvent
    data class PhoneChanged(val value: String) : ContactUsUiEvent
    data class SubjectSelected(val value: String) : ContactUsUiEvent
    data class MessageChanged(val value: String) : ContactUsUiEvent
    /**
     * All three are nullable, so a pick may arrive without a known type or name.
     */
    data class FileSelected(val uri: Uri?, val mimeType: String?, val fileName: String?) : ContactUsUiEvent
    data object Submit : ContactUsUiEvent
    data object DismissSuccess : ContactUsUiEvent
}

sealed interface ContactUsUiEffect {
    data class ShowError(val message: String) : ContactUsUiEffect
    data object SendSuccess : ContactUsUiEffect
}

data class SupportUiState(
    val supportPhone: String? = null,
)

sealed interface SupportUiEvent {
    data object Load : SupportUiEvent
    data object NavigateToFaqs : SupportUiEvent
    data object NavigateToChat : SupportUiEvent
    data object CallSupport : SupportUiEvent
}

sealed interface SupportUiEffect {
    data object OpenFaqs : SupportUiEffect
    data object OpenChat : SupportUiEffect
    data class DialPhone(val phone: String) : SupportUiEffect
}

/**
 * The draft sits beside the conversation. canSend gives false for text "   " with no file and true
 * for a file alone.
 */
data class ChatUiState(
    val isLoading: Boolean = false,
    val messages: ImmutableList<ChatMessage> = persistentListOf(),
    val loadError: String? = null,
    val text: String = "",
    val attachment: ChatPendingAttachment? = null,
    val isSending: Boolean = false,
) {
    /** A message needs a text or a file. */
    val canSend: Boolean get() = !isSending && (text.isNotBlank() || attachment != null)
}

sealed interface ChatUiEvent {
    data object Load : ChatUiEvent
    data class TextChanged(val value: String) : ChatUiEvent

    /** A null attachment removes the one picked. */
    data class AttachmentPicked(val attachment: ChatPendingAttachment?) : ChatUiEvent
}

sealed interface ChatUiEffect {
    data class ShowError(val message: String) : ChatUiEffect
}

/**
 * A picked file waiting to be sent: the uri to read it from, plus a type and name that may be
 * unknown.
 */
data class ChatPendingAttachment(
    val uri: Uri,
    val mimeType: String?,
    val fileName: String?,
)
