/*
 * Koin module for the preorder feature: one shared API and repository, new use-case objects on
 * each injection, and a view model built by constructor reference. The API is made through
 * PreorderNetworkModule_ProvidePreorderApiFactory from the Retrofit found in the graph.
 */
package co.brivedex.imis.feature.preorder.di

import co.brivedex.imis.feature.preorder.data.di.PreorderNetworkModule_ProvidePreorderApiFactory
import co.brivedex.imis.feature.preorder.data.repository.DefaultPreorderRepository
import co.brivedex.imis.feature.preorder.domain.repository.PreorderRepository
import co.brivedex.imis.feature.preorder.domain.usecase.AddPreorderProductUseCase
import co.brivedex.imis.feature.preorder.domain.usecase.DeletePreorderProductUseCase
import co.brivedex.imis.feature.preorder.domain.usecase.GetPreorderProductsUseCase
import co.brivedex.imis.feature.preorder.presentation.PreorderViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val preorderModule = module {
    single { PreorderNetworkModule_ProvidePreorderApiFactory.providePreorderApi(get()) }
    // The two get() calls resolve the PreorderApi above and a SafeApiCaller, which has to be
    // registered in the Koin graph or resolution fails.
    single<PreorderRepository> { DefaultPreorderRepository(get(), get()) }
    // factory makes a new use case for every injection; each one holds only the single shared
    // repository.
    factory { GetPreorderProductsUseCase(get()) }
    factory { DeletePreorderProductUseCase(get()) }
    factory { AddPreorderProductUseCase(get()) }
    viewModelOf(::PreorderViewModel)
}
