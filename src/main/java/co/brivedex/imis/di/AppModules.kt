/*
 * Gathers the core, location and feature Koin modules into one list so they can be loaded
 * together.
 */
package co.brivedex.imis.di

import co.brivedex.imis.core.di.coreModule
import co.brivedex.imis.feature.orders.di.ordersModule
import co.brivedex.imis.feature.preorder.di.preorderModule
import co.brivedex.imis.core.location.di.locationModule
import co.brivedex.imis.feature.addresses.di.addressesModule
import co.brivedex.imis.feature.blog.di.blogModule
import co.brivedex.imis.feature.gifts.di.giftsModule
import co.brivedex.imis.feature.home.di.homeModule
import co.brivedex.imis.feature.productdetail.di.productDetailModule
import co.brivedex.imis.feature.support.di.supportModule
import co.brivedex.imis.feature.survey.di.surveyModule
import co.brivedex.imis.feature.markets.di.marketsModule

/**
 * featureApisModule is declared in this same package, so it needs no import.
 */
val appModules = listOf(
    coreModule,
    ordersModule,
    preorderModule,
    locationModule,
    addressesModule,
    featureApisModule,
    blogModule,
    giftsModule,
    homeModule,
    productDetailModule,
    supportModule,
    surveyModule,
    marketsModule,
)
