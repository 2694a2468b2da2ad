/*
 * Registers the support feature with Koin: one shared API and repository, a new FAQ use case on
 * every request, and a view model definition for each support screen. Every constructor argument
 * is resolved from the graph by type. For example, ChatViewModel receives a Context from there,
 * and the repository receives a SafeApiCaller.
 */
package co.brivedex.imis.feature.support.di

import co.brivedex.imis.feature.support.data.di.SupportNetworkModule_ProvideSupportApiFactory
import co.brivedex.imis.feature.support.domain.repository.SupportRepository
import co.brivedex.imis.feature.support.domain.usecase.GetFaqsUseCase
import co.brivedex.imis.feature.support.presentation.AboutViewModel
import co.brivedex.imis.feature.support.presentation.ChatViewModel
import co.brivedex.imis.feature.support.presentation.ContactUsViewModel
import co.brivedex.imis.feature.support.presentation.FaqsViewModel
import co.brivedex.imis.feature.support.presentation.RulesViewModel
import co.brivedex.imis.feature.support.presentation.SupportViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val supportModule = module {
    single { SupportNetworkModule_ProvideSupportApiFactory.provideSupportApi(get()) }
    single { SupportRepository(get(), get()) }
    factory { GetFaqsUseCase(get()) }
    viewModelOf(::AboutViewModel)
    viewModelOf(::RulesViewModel)
    viewModelOf(::FaqsViewModel)
    viewModelOf(::ContactUsViewModel)
    viewModelOf(::SupportViewModel)
    viewModelOf(::ChatViewModel)
}
