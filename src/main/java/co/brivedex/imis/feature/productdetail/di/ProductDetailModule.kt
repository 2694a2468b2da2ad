/*
 * Koin module for product detail. The API and repository are each created once and shared, each
 * use case is created new per injection, and four view models are built by constructor reference.
 * Each view model gets what its constructor asks for from the graph.
 */
package co.brivedex.imis.feature.productdetail.di

import co.brivedex.imis.feature.productdetail.data.di.ProductDetailNetworkModule_ProvideProductDetailApiFactory
import co.brivedex.imis.feature.productdetail.data.repository.DefaultProductDetailRepository
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository
import co.brivedex.imis.feature.productdetail.domain.usecase.GetProductDetailUseCase
import co.brivedex.imis.feature.productdetail.domain.usecase.GetProductFaqsUseCase
import co.brivedex.imis.feature.productdetail.domain.usecase.SendProductCommentUseCase
import co.brivedex.imis.feature.productdetail.domain.usecase.SendProductFaqUseCase
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailViewModel
import co.brivedex.imis.feature.productdetail.presentation.ProductQuestionsViewModel
import co.brivedex.imis.feature.productdetail.presentation.SendCommentViewModel
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val productDetailModule = module {
    // get() resolves a Retrofit from the Koin graph, so one has to be registered there for this
    // API to be created.
    single { ProductDetailNetworkModule_ProvideProductDetailApiFactory.provideProductDetailApi(get()) }
    // The repository takes this module's API plus a SafeApiCaller, which also has to be registered
    // in the graph.
    single<ProductDetailRepository> { DefaultProductDetailRepository(get(), get()) }
    factory { GetProductDetailUseCase(get()) }
    factory { GetProductFaqsUseCase(get()) }
    factory { SendProductCommentUseCase(get()) }
    // This use case posts questions: its code calls the repository's sendQuestion.
    factory { SendProductFaqUseCase(get()) }
    viewModelOf(::ProductDetailViewModel)
    viewModelOf(::ProductQuestionsViewModel)
    viewModelOf(::SendCommentViewModel)
    viewModelOf(::SendQuestionViewModel)
}
