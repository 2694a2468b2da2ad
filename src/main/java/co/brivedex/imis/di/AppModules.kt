package co.brivedex.imis.di

import co.brivedex.imis.core.di.coreModule
import co.brivedex.imis.feature.orders.di.ordersModule
import co.brivedex.imis.feature.preorder.di.preorderModule

/** Every Koin module of the app; each feature adds its own here. */
val appModules = listOf(
    coreModule,
    ordersModule,
    preorderModule,
    featureApisModule,
)
