/*
 * Registers the cart, catalog, checkout, favorites, notifications, payment and profile API objects
 * as Koin singletons by calling each feature's static provide function, and also registers the
 * cart repository. Koin resolves each get() argument from the type the provide function expects,
 * so that type must be defined in some loaded module.
 */
package co.brivedex.imis.di

import co.brivedex.imis.feature.cart.data.di.CartNetworkModule_ProvideCartApiFactory
import co.brivedex.imis.feature.cart.data.repository.DefaultCartRepository
import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import co.brivedex.imis.feature.catalog.data.di.CatalogNetworkModule_ProvideCatalogApiFactory
import co.brivedex.imis.feature.checkout.data.di.CheckoutNetworkModule_ProvideCheckoutApiFactory
import co.brivedex.imis.feature.favorites.data.di.FavoritesNetworkModule_ProvideFavoritesApiFactory
import co.brivedex.imis.feature.notifications.data.di.NotificationsNetworkModule_ProvideNotificationsApiFactory
import co.brivedex.imis.feature.payment.data.di.PaymentNetworkModule_ProvidePaymentApiFactory
import co.brivedex.imis.feature.profile.data.di.ProfileNetworkModule_ProvideProfileApiFactory
import org.koin.dsl.module

val featureApisModule = module {
    single { CartNetworkModule_ProvideCartApiFactory.provideCartApi(get()) }
    // Bound to the CartRepository interface, so consumers ask for the interface. Its two get()
    // calls resolve by the DefaultCartRepository constructor's parameter types.
    single<CartRepository> { DefaultCartRepository(get(), get()) }
    single { CatalogNetworkModule_ProvideCatalogApiFactory.provideCatalogApi(get()) }
    single { CheckoutNetworkModule_ProvideCheckoutApiFactory.provideCheckoutApi(get()) }
    single { FavoritesNetworkModule_ProvideFavoritesApiFactory.provideFavoritesApi(get()) }
    single { NotificationsNetworkModule_ProvideNotificationsApiFactory.provideNotificationsApi(get()) }
    single { PaymentNetworkModule_ProvidePaymentApiFactory.providePaymentApi(get()) }
    single { ProfileNetworkModule_ProvideProfileApiFactory.provideProfileApi(get()) }
}
