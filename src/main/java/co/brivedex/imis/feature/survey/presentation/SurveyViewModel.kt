/*
 * Runs the survey screen: onEvent takes each UI event and either changes the single SurveyUiState
 * in place or starts a coroutine that calls a use case. Screen data lives in a StateFlow, and
 * one-off results such as errors and submit success go out through a separate effect flow. Load
 * has to come first, because it stores the surveyId that Submit later sends along with the
 * collected answers.
 */
package co.brivedex.imis.feature.survey.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.survey.domain.model.SurveyAnswer
import co.brivedex.imis.feature.survey.domain.usecase.GetSurveyQuestionsUseCase
import co.brivedex.imis.feature.survey.domain.usecase.SubmitSurveyAnswersUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SurveyViewModel(
    private val getSurveyQuestionsUseCase: GetSurveyQuestionsUseCase,
    private val submitSurveyAnswersUseCase: SubmitSurveyAnswersUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(SurveyUiState())
    val state: StateFlow<SurveyUiState> = _state.asStateFlow()

    /**
     * Effects sent while no collector is active wait in the buffer, and receiveAsFlow hands each
     * one to a single collector.
     */
    private val _effect = Channel<SurveyUiEffect>(Channel.BUFFERED)
    val effect: Flow<SurveyUiEffect> = _effect.receiveAsFlow()

    fun onEvent(event: SurveyUiEvent) {
        when (event) {
            is SurveyUiEvent.Load -> loadQuestions(event.surveyId)
            is SurveyUiEvent.AnswerSelected -> {
                // Answers are keyed by question id, so answering the same question again replaces
                // the earlier choice.
                _state.update { it.copy(answers = (it.answers + (event.questionId to event.answer)).toImmutableMap()) }
            }
            // currentPage stops at totalQuestions - 1; with 5 questions, Next on page 4 leaves the
            // page at 4.
            SurveyUiEvent.Next -> {
                _state.update { state ->
                    if (state.currentPage < state.totalQuestions - 1) state.copy(currentPage = state.currentPage + 1)
                    else state
                }
            }
            SurveyUiEvent.Submit -> submitAnswers()
            SurveyUiEvent.DismissError -> _state.update { it.copy(error = null) }
        }
    }

    private fun loadQuestions(surveyId: Int) {
        viewModelScope.launch {
            // The surveyId and cleared error are set before the fetch, so a later Submit uses this
            // id even if the load fails.
            _state.update { it.copy(loading = true, error = null, surveyId = surveyId) }
            when (val result = getSurveyQuestionsUseCase(surveyId)) {
                is AppResult.Success -> _state.update {
                    // currentPage goes back to 0 so a newly loaded survey starts on its first
                    // question.
                    it.copy(loading = false, questions = result.data.toImmutableList(), currentPage = 0)
                }
                is AppResult.Failure -> {
                    // The state keeps a null message as null, while the effect turns it into an
                    // empty string.
                    _state.update { it.copy(loading = false, error = result.error.message) }
                    _effect.send(SurveyUiEffect.ShowError(result.error.message ?: ""))
                }
            }
        }
    }

    private fun submitAnswers() {
        // The state is read before the coroutine starts, so answers chosen after Submit are not
        // sent.
        val current = _state.value
        viewModelScope.launch {
            _state.update { it.copy(submitting = true) }
            val answersList = current.answers.map { (questionId, answer) -> SurveyAnswer(questionId, answer) }
            when (val result = submitSurveyAnswersUseCase(current.surveyId, answersList)) {
                is AppResult.Success -> {
                    _state.update { it.copy(submitting = false) }
                    _effect.send(SurveyUiEffect.SubmitSuccess)
                }
                is AppResult.Failure -> {
                    _state.update { it.copy(submitting = false) }
                    _effect.send(SurveyUiEffect.ShowError(result.error.message ?: ""))
                }
            }
        }
    }
}
