/*
 * Wires the orders feature into Koin. The API and the repository are single instances, the detail
 * use case is created anew for each injection, and viewModelOf builds both view models from their
 * constructors. Each get() is resolved by the type that its parameter expects.
 */
package co.brivedex.imis.feature.orders.di

import co.brivedex.imis.feature.orders.data.di.OrderNetworkModule_ProvideOrderApiFactory
import co.brivedex.imis.feature.orders.data.repository.DefaultOrderRepository
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderDetailUseCase
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel
import co.brivedex.imis.feature.orders.presentation.OrdersViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val ordersModule = module {
    single { OrderNetworkModule_ProvideOrderApiFactory.provideOrderApi(get()) }
    single<OrderRepository> { DefaultOrderRepository(get(), get()) }
    factory { GetOrderDetailUseCase(get()) }
    viewModelOf(::OrdersViewModel)
    viewModelOf(::OrderDetailViewModel)
}
