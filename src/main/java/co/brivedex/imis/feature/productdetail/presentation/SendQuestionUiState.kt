/*
 * Models the question form like the comment form, with one question field, its events and the
 * one-shot outcomes of a submit.
 */
package co.brivedex.imis.feature.productdetail.presentation

data class SendQuestionUiState(
    val question: String = "",
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
) {
    /**
     * A question of only spaces counts as empty and keeps sending off.
     */
    val canSend: Boolean get() = question.isNotBlank() && !isSubmitting
}

sealed interface SendQuestionUiEvent {
    data class QuestionChanged(val question: String) : SendQuestionUiEvent
    data class Submit(val productId: Int) : SendQuestionUiEvent
}

sealed interface SendQuestionUiEffect {
    data object SubmittedSuccessfully : SendQuestionUiEffect
    data class ShowError(val message: String) : SendQuestionUiEffect
}
