/*
 * Produces an OkHttpClient by passing an injected String API key to LocationModule's client
 * provider method. The key comes through a Provider<String>, so the binding that supplies it is
 * read on each get(), not when the factory is created.
 */
package co.brivedex.imis.core.location.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LocationModule_ProvideNeshanOkHttpClientFactory implements Provider {
    private final Provider<String> neshanServiceApiKeyProvider;

    private LocationModule_ProvideNeshanOkHttpClientFactory(Provider<String> neshanServiceApiKeyProvider) {
        this.neshanServiceApiKeyProvider = neshanServiceApiKeyProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideNeshanOkHttpClient(neshanServiceApiKeyProvider.get());
    }

    public static LocationModule_ProvideNeshanOkHttpClientFactory create(Provider<String> neshanServiceApiKeyProvider) {
        return new LocationModule_ProvideNeshanOkHttpClientFactory(neshanServiceApiKeyProvider);
    }

    /**
     * Callers that already hold the key can call this directly instead of going through get(). A
     * null client from the module triggers NullPointerException.
     */
    public static OkHttpClient provideNeshanOkHttpClient(String apiKey) {
        OkHttpClient okHttpClient = LocationModule.INSTANCE.provideNeshanOkHttpClient(apiKey);
        Preconditions.checkNotNullFromProvides(okHttpClient);
        return okHttpClient;
    }
}
