/*
 * Declares the Koin definitions for networking, settings storage and app configuration. A single
 * is created on its first lookup and then shared, while a factory builds a new object per lookup.
 * Each get() is resolved by type from the loaded modules, so order of declaration doesn't matter
 * but every requested type must be declared somewhere. Configuration flows from the
 * Retrofit-created AppConfigApi and the DataStore-backed local source into
 * DefaultAppConfigRepository, which the three use cases wrap.
 */
package co.brivedex.imis.core.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import co.brivedex.imis.core.config.data.local.AppConfigLocalDataSource
import co.brivedex.imis.core.config.data.mapper.AppConfigDtoMapper
import co.brivedex.imis.core.config.data.remote.AppConfigApi
import co.brivedex.imis.core.config.data.repository.DefaultAppConfigRepository
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.config.domain.GetCachedAppConfigUseCase
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.config.domain.RefreshAppConfigUseCase
import co.brivedex.imis.core.datastore.update.OptionalUpdatePreference
import co.brivedex.imis.core.datastore.update.PreferencesOptionalUpdatePreference
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.config.NetworkConfig
import co.brivedex.imis.core.network.di.NetworkModule_ProvideChuckerInterceptorFactory
import co.brivedex.imis.core.network.di.NetworkModule_ProvideDispatcherProviderFactory
import co.brivedex.imis.core.network.di.NetworkModule_ProvideHttpLoggingInterceptorFactory
import co.brivedex.imis.core.network.di.NetworkModule_ProvideJsonFactory
import co.brivedex.imis.core.network.di.NetworkModule_ProvideNetworkErrorMapperFactory
import co.brivedex.imis.core.network.di.NetworkModule_ProvideOkHttpClientFactory
import co.brivedex.imis.core.network.di.NetworkModule_ProvideRetrofitFactory
import co.brivedex.imis.core.network.interceptor.AuthInterceptor
import co.brivedex.imis.core.network.interceptor.HeaderInterceptor
import co.brivedex.imis.core.network.refresh.AuthTokenStore
import co.brivedex.imis.core.network.refresh.TokenRefreshAuthenticator
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

val coreModule = module {
    single { NetworkModule_ProvideJsonFactory.provideJson() }
    // NetworkConfig.from reads the imis.baseUrl property once, when this single is first resolved,
    // so later changes to the property have no effect.
    single { NetworkConfig.from(androidContext()) }
    single { AuthTokenStore(androidContext()) }
    single { HeaderInterceptor() }
    single { AuthInterceptor(get()) }
    single { TokenRefreshAuthenticator(get(), get(), get()) }
    single { NetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor() }
    single { NetworkModule_ProvideChuckerInterceptorFactory.provideChuckerInterceptor(androidContext()) }
    // The client's five dependencies are resolved by type from the singles above, so every request
    // shares the same interceptors and authenticator.
    single { NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(get(), get(), get(), get(), get()) }
    single { NetworkModule_ProvideRetrofitFactory.provideRetrofit(get(), get(), get()) }
    single { NetworkModule_ProvideNetworkErrorMapperFactory.provideNetworkErrorMapper(androidContext(), get()) }
    single { NetworkModule_ProvideDispatcherProviderFactory.provideDispatcherProvider() }
    single { ApiEnvelopeReader() }
    single { SafeApiCaller(get(), get()) }

    single<DataStore<Preferences>> {
        // One DataStore serves the file imis_settings. It must stay a single, because DataStore
        // permits only one active instance per file in a process.
        PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile("imis_settings") }
    }
    single<OptionalUpdatePreference> { PreferencesOptionalUpdatePreference(get()) }

    // The API is built from the shared Retrofit, so it uses that base URL, client and JSON
    // converter.
    single { get<Retrofit>().create(AppConfigApi::class.java) }
    single { AppConfigLocalDataSource(get(), get()) }
    single { AppConfigDtoMapper() }
    // The repository is bound to its interface, so consumers asking for AppConfigRepository
    // receive this one shared instance.
    single<AppConfigRepository> { DefaultAppConfigRepository(get(), get(), get(), get()) }
    // Factories build a fresh use-case object per lookup, each holding the shared repository.
    factory { RefreshAppConfigUseCase(get()) }
    factory { ObserveAppConfigUseCase(get()) }
    factory { GetCachedAppConfigUseCase(get()) }
}
