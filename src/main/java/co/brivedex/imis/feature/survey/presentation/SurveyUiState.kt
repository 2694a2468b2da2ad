/*
 * Holds the state of a paged survey screen, with answers keyed by question id and currentPage
 * selecting the shown question. Its derived properties are recomputed from questions, currentPage
 * and answers, so they stay consistent after every copy.
 */
package co.brivedex.imis.feature.survey.presentation

import co.brivedex.imis.feature.survey.domain.model.SurveyQuestion
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

data class SurveyUiState(
    val surveyId: Int = 0,
    val questions: ImmutableList<SurveyQuestion> = persistentListOf(),
    val currentPage: Int = 0,
    // answer for each question: key=question id, value=answer text
    val answers: ImmutableMap<Int, String> = persistentMapOf(),
    val loading: Boolean = false,
    val submitting: Boolean = false,
    val error: String? = null,
) {
    val totalQuestions: Int get() = questions.size
    /**
     * An out-of-range page, such as page 0 of an empty list, yields null.
     */
    val currentQuestion: SurveyQuestion? get() = questions.getOrNull(currentPage)
    /**
     * Yields an empty string when there is no current question or no stored answer.
     */
    val currentAnswer: String get() = currentQuestion?.let { answers[it.id] }.orEmpty()
    /**
     * With 5 questions, page 4 gives 4 >= 4, which is last. With an empty list the size minus one
     * is -1, so page 0 also counts as last.
     */
    val isLastQuestion: Boolean get() = currentPage >= questions.size - 1

    /** Dropdown and textarea questions need a non-blank answer; other types are always valid. */
    val isAnswerValid: Boolean
        get() = when (currentQuestion?.type) {
            "dropdown" -> currentAnswer.isNotBlank()
            "textarea" -> currentAnswer.isNotBlank()
            else -> true
        }
}
