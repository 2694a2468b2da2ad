package co.brivedex.imis.di

import co.brivedex.imis.core.di.coreModule
import co.brivedex.imis.feature.productdetail.di.productDetailModule

/** Every Koin module of the app; each feature adds its own here. */
val appModules = listOf(
    coreModule,
    featureApisModule,
    productDetailModule,
)
