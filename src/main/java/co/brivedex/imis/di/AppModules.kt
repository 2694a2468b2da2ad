package co.brivedex.imis.di

import co.brivedex.imis.core.di.coreModule
import co.brivedex.imis.feature.support.di.supportModule
import co.brivedex.imis.feature.survey.di.surveyModule

/** Every Koin module of the app; each feature adds its own here. */
val appModules = listOf(
    coreModule,
    featureApisModule,
    supportModule,
    surveyModule,
)
