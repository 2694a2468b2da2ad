/*
 * Defines the messages passed between the survey screens and their view models. It covers events
 * the UI sends, one-shot effects it receives, and the survey list's state with its defaults.
 */
package co.brivedex.imis.feature.survey.presentation

import co.brivedex.imis.feature.survey.domain.model.SurveyCategory
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * `SurveyScreen` sends `Next` or `Submit` depending on whether the current question is the last
 * one. It sends `Load` with the survey id on retry.
 */
sealed interface SurveyUiEvent {
    data class Load(val surveyId: Int) : SurveyUiEvent
    data class AnswerSelected(val questionId: Int, val answer: String) : SurveyUiEvent
    data object Next : SurveyUiEvent
    data object Submit : SurveyUiEvent
    data object DismissError : SurveyUiEvent
}

sealed interface SurveyUiEffect {
    data object SubmitSuccess : SurveyUiEffect
    data class ShowError(val message: String) : SurveyUiEffect
}

/**
 * Defaults describe an empty, idle list with no error.
 */
data class SurveyListUiState(
    val isLoading: Boolean = false,
    val categories: ImmutableList<SurveyCategory> = persistentListOf(),
    val error: String? = null,
)

sealed interface SurveyListUiEvent {
    data object Load : SurveyListUiEvent
    data class SurveyClicked(val surveyId: Int) : SurveyListUiEvent
}

/**
 * The list screen navigates to `Routes.survey(surveyId)` when it receives this effect.
 */
sealed interface SurveyListUiEffect {
    data class NavigateToSurveyDetail(val surveyId: Int) : SurveyListUiEffect
}
