package co.brivedex.imis.di

import co.brivedex.imis.core.di.coreModule
import co.brivedex.imis.core.location.di.locationModule
import co.brivedex.imis.feature.addresses.di.addressesModule
import co.brivedex.imis.feature.markets.di.marketsModule

/** Every Koin module of the app; each feature adds its own here. */
val appModules = listOf(
    coreModule,
    locationModule,
    addressesModule,
    featureApisModule,
    marketsModule,
)
