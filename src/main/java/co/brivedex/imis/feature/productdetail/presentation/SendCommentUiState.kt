/*
 * Models the comment form's values and submit flags, the events the screen raises on them, and the
 * one-shot outcomes of a submit.
 */
package co.brivedex.imis.feature.productdetail.presentation

data class SendCommentUiState(
    val score: Int = 0,
    val title: String = "",
    val comment: String = "",
    val isAnonymous: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
) {
    /**
     * Title is optional. With the default score 0, sending stays off until a star is picked, and
     * it is also off while a submit runs.
     */
    val canSend: Boolean get() = score in 1..5 && comment.isNotBlank() && !isSubmitting
}

sealed interface SendCommentUiEvent {
    data class ScoreChanged(val score: Int) : SendCommentUiEvent
    data class TitleChanged(val title: String) : SendCommentUiEvent
    data class CommentChanged(val comment: String) : SendCommentUiEvent
    data object ToggleAnonymous : SendCommentUiEvent
    data class Submit(val productId: Int) : SendCommentUiEvent
}

sealed interface SendCommentUiEffect {
    data object SubmittedSuccessfully : SendCommentUiEffect
    data class ShowError(val message: String) : SendCommentUiEffect
}
