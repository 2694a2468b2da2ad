/*
 * Registers the home feature's APIs, club repository and two view models in Koin, and resolves
 * Retrofit, SafeApiCaller and the view models' other dependencies from the graph by type.
 */
package co.brivedex.imis.feature.home.di

import co.brivedex.imis.feature.home.data.di.HomeNetworkModule_ProvideClubApiFactory
import co.brivedex.imis.feature.home.data.di.HomeNetworkModule_ProvideHomeApiFactory
import co.brivedex.imis.feature.home.data.repository.DefaultClubRepository
import co.brivedex.imis.feature.home.domain.repository.ClubRepository
import co.brivedex.imis.feature.home.presentation.ClubBarcodeScannerViewModel
import co.brivedex.imis.feature.home.presentation.HomeViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val homeModule = module {
    single { HomeNetworkModule_ProvideHomeApiFactory.provideHomeApi(get()) }
    single { HomeNetworkModule_ProvideClubApiFactory.provideClubApi(get()) }
    // It is bound as ClubRepository, so anything that asks for the interface gets this one shared
    // instance.
    single<ClubRepository> { DefaultClubRepository(get(), get()) }
    viewModelOf(::HomeViewModel)
    viewModelOf(::ClubBarcodeScannerViewModel)
}
