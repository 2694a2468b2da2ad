/*
 * Koin definitions for the device location provider and for the map service, which gets its own
 * HTTP client.
 */
package co.brivedex.imis.core.location.di

import co.brivedex.imis.core.designsystem.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val locationModule = module {
    single { LocationModule_ProvideDeviceLocationProviderFactory.provideDeviceLocationProvider(androidContext()) }
    // Named: the app's own OkHttpClient is the unnamed one.
    single(named("neshan")) {
        LocationModule_ProvideNeshanOkHttpClientFactory.provideNeshanOkHttpClient(
            System.getProperty("neshan.apiKey") ?: androidContext().getString(R.string.neshan_api_key),
        )
    }
    // The named lookup gives the map service the keyed client.
    single { LocationModule_ProvideNeshanMapServiceFactory.provideNeshanMapService(get(named("neshan"))) }
}
