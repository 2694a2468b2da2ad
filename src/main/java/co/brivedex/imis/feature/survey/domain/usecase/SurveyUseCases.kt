/*
 * Three thin use cases, each forwarding one call to `SurveyRepository` and returning its
 * `AppResult` unchanged. The `operator invoke` lets callers write `useCase(...)`.
 */
package co.brivedex.imis.feature.survey.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.survey.data.SurveyRepository
import co.brivedex.imis.feature.survey.domain.model.SurveyAnswer
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory
import co.brivedex.imis.feature.survey.domain.model.SurveyQuestion

class GetSurveyCategoriesUseCase(private val repository: SurveyRepository) {
    suspend operator fun invoke(): AppResult<List<SurveyCategory>> = repository.getCategories()
}

class GetSurveyQuestionsUseCase(private val repository: SurveyRepository) {
    suspend operator fun invoke(surveyId: Int): AppResult<List<SurveyQuestion>> = repository.getQuestions(surveyId)
}

class SubmitSurveyAnswersUseCase(private val repository: SurveyRepository) {
    suspend operator fun invoke(surveyId: Int, answers: List<SurveyAnswer>): AppResult<Int> =
        repository.submitAnswers(surveyId, answers)
}
