/*
 * Registers the markets API, the repository, four use cases and two view models in Koin, and
 * resolves constructor arguments from the graph by type.
 */
package co.brivedex.imis.feature.markets.di

import co.brivedex.imis.feature.markets.data.di.MarketsNetworkModule_ProvideMarketApiFactory
import co.brivedex.imis.feature.markets.data.repository.DefaultMarketRepository
import co.brivedex.imis.feature.markets.domain.repository.MarketRepository
import co.brivedex.imis.feature.markets.domain.usecase.GetMarketGroupsUseCase
import co.brivedex.imis.feature.markets.domain.usecase.GetMarketsForMapUseCase
import co.brivedex.imis.feature.markets.domain.usecase.GetMarketsUseCase
import co.brivedex.imis.feature.markets.domain.usecase.ToggleFavoriteMarketUseCase
import co.brivedex.imis.feature.markets.presentation.MarketsLocationViewModel
import co.brivedex.imis.feature.markets.presentation.MarketsViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val marketsModule = module {
    single { MarketsNetworkModule_ProvideMarketApiFactory.provideMarketApi(get()) }
    single<MarketRepository> { DefaultMarketRepository(get(), get()) }
    // Use cases are factories, so each injection gets a new instance that wraps the one shared
    // repository.
    factory { GetMarketsForMapUseCase(get()) }
    factory { GetMarketGroupsUseCase(get()) }
    factory { GetMarketsUseCase(get()) }
    factory { ToggleFavoriteMarketUseCase(get()) }
    // viewModelOf builds each view model through its constructor and resolves every parameter with
    // get().
    viewModelOf(::MarketsLocationViewModel)
    viewModelOf(::MarketsViewModel)
}
