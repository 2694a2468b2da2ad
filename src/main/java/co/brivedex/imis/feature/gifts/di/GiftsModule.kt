/*
 * Registers the gifts feature in Koin: the API and the repository as singletons, both use cases
 * built fresh on each request, and the view model by constructor reference.
 */
package co.brivedex.imis.feature.gifts.di

import co.brivedex.imis.feature.gifts.data.di.GiftsNetworkModule_ProvideGiftsApiFactory
import co.brivedex.imis.feature.gifts.data.repository.DefaultGiftsRepository
import co.brivedex.imis.feature.gifts.domain.repository.GiftsRepository
import co.brivedex.imis.feature.gifts.domain.usecase.GetGiftGroupsUseCase
import co.brivedex.imis.feature.gifts.domain.usecase.GetGiftsUseCase
import co.brivedex.imis.feature.gifts.presentation.GiftsViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val giftsModule = module {
    single { GiftsNetworkModule_ProvideGiftsApiFactory.provideGiftsApi(get()) }
    // The repository takes four dependencies, each resolved from the graph by get().
    single<GiftsRepository> { DefaultGiftsRepository(get(), get(), get(), get()) }
    factory { GetGiftsUseCase(get()) }
    factory { GetGiftGroupsUseCase(get()) }
    viewModelOf(::GiftsViewModel)
}
