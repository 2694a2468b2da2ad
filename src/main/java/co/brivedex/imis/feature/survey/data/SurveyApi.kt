/*
 * Declares the Retrofit endpoints for survey categories, a survey's questions and answer
 * submission. `SurveyRepository` wraps each call in `safeApiCaller.envelope`, turning the
 * `ApiEnvelope` response into an `AppResult` for the use cases. Paths are relative to the Retrofit
 * base URL.
 */
package co.brivedex.imis.feature.survey.data

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.survey.domain.model.SurveyAnswer
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory
import co.brivedex.imis.feature.survey.domain.model.SurveyQuestion
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SurveyApi {
    @GET("api/surveys/categories")
    suspend fun getCategories(): ApiEnvelope<List<SurveyCategory>>

    @GET("api/surveys/{id}/questions")
    suspend fun getQuestions(@Path("id") surveyId: Int): ApiEnvelope<List<SurveyQuestion>>

    /**
     * Posts the whole answer list as the JSON body for survey `id`. The envelope carries back an
     * Int.
     */
    @POST("api/surveys/{id}/answers")
    suspend fun submitAnswers(@Path("id") surveyId: Int, @Body answers: List<SurveyAnswer>): ApiEnvelope<Int>
}

/**
 * Adds no caching or mapping: each method makes one API call through `envelope`.
 */
class SurveyRepository(
    private val api: SurveyApi,
    private val safeApiCaller: SafeApiCaller,
) {
    suspend fun getCategories(): AppResult<List<SurveyCategory>> = safeApiCaller.envelope { api.getCategories() }

    suspend fun getQuestions(surveyId: Int): AppResult<List<SurveyQuestion>> =
        safeApiCaller.envelope { api.getQuestions(surveyId) }

    suspend fun submitAnswers(surveyId: Int, answers: List<SurveyAnswer>): AppResult<Int> =
        safeApiCaller.envelope { api.submitAnswers(surveyId, answers) }
}
