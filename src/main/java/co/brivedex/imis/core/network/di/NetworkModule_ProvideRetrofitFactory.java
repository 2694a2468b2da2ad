/*
 * Builds a Retrofit instance by passing an injected OkHttpClient, a Json instance and a
 * NetworkConfig to NetworkModule.provideRetrofit. Each get() resolves the three providers in that
 * order and calls the module again, with nothing cached at this level. The static provideRetrofit
 * gives the same result to callers that already hold all three values.
 */
package co.brivedex.imis.core.network.di;

import co.brivedex.imis.core.network.config.NetworkConfig;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideRetrofitFactory implements Provider {
    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Json> jsonProvider;

    private final Provider<NetworkConfig> configProvider;

    private NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
                                                 Provider<Json> jsonProvider,
                                                 Provider<NetworkConfig> configProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.jsonProvider = jsonProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Retrofit get() {
        // Resolving the OkHttpClient first means a failure while building the client surfaces
        // before the Json or NetworkConfig providers are touched.
        return provideRetrofit(okHttpClientProvider.get(), jsonProvider.get(), configProvider.get());
    }

    public static NetworkModule_ProvideRetrofitFactory create(
            Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider,
            Provider<NetworkConfig> configProvider) {
        return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, jsonProvider,
                configProvider);
    }

    public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Json json,
                                           NetworkConfig config) {
        Retrofit retrofit = NetworkModule.INSTANCE.provideRetrofit(okHttpClient, json, config);
        // Throws NullPointerException at provision time if the module returns null, so no injected
        // Retrofit reference is ever null.
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
