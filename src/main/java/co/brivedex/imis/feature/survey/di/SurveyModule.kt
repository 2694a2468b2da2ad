/*
 * Wires the survey feature into Koin. The API and repository are singletons, shared by everything
 * that injects them. The use cases are factories, built fresh for each injection. The two view
 * models use `viewModelOf`, which resolves their constructor parameters from the graph.
 */
package co.brivedex.imis.feature.survey.di

import co.brivedex.imis.feature.survey.data.SurveyApi
import co.brivedex.imis.feature.survey.data.SurveyRepository
import co.brivedex.imis.feature.survey.domain.usecase.GetSurveyCategoriesUseCase
import co.brivedex.imis.feature.survey.domain.usecase.GetSurveyQuestionsUseCase
import co.brivedex.imis.feature.survey.domain.usecase.SubmitSurveyAnswersUseCase
import co.brivedex.imis.feature.survey.presentation.SurveyListViewModel
import co.brivedex.imis.feature.survey.presentation.SurveyViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import retrofit2.Retrofit

val surveyModule = module {
    // Needs a `Retrofit` instance already registered elsewhere in the graph.
    single { get<Retrofit>().create(SurveyApi::class.java) }
    // Both `get()` calls resolve by type: the first to `SurveyApi`, the second to `SafeApiCaller`.
    single { SurveyRepository(get(), get()) }
    factory { GetSurveyCategoriesUseCase(get()) }
    factory { GetSurveyQuestionsUseCase(get()) }
    factory { SubmitSurveyAnswersUseCase(get()) }
    viewModelOf(::SurveyListViewModel)
    viewModelOf(::SurveyViewModel)
}
