/*
 * Builds a NeshanMapService for dependency injection from an injected OkHttpClient and leaves the
 * construction to LocationModule. The client provider is read only when get() runs, so the client
 * is resolved each time a service is requested, not when the factory is created.
 */
package co.brivedex.imis.core.location.di;

import co.brivedex.imis.core.location.NeshanMapService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LocationModule_ProvideNeshanMapServiceFactory implements Provider {
    private final Provider<OkHttpClient> okHttpClientProvider;

    private LocationModule_ProvideNeshanMapServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public NeshanMapService get() {
        // Each call resolves the client provider and invokes the module again, and this factory
        // keeps no instance of its own.
        return provideNeshanMapService(okHttpClientProvider.get());
    }

    public static LocationModule_ProvideNeshanMapServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
        return new LocationModule_ProvideNeshanMapServiceFactory(okHttpClientProvider);
    }

    public static NeshanMapService provideNeshanMapService(OkHttpClient okHttpClient) {
        NeshanMapService service = LocationModule.INSTANCE.provideNeshanMapService(okHttpClient);
        // A null service from the module is rejected here with NullPointerException.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }
}
