/*
 * Builds a NetworkErrorMapper by passing two injected inputs, a Context and a Json instance, to
 * NetworkModule. Both providers are stored when create() runs but resolved only inside get(), so
 * each request for a mapper fetches fresh values from both bindings.
 */
package co.brivedex.imis.core.network.di;

import android.content.Context;

import co.brivedex.imis.core.network.error.NetworkErrorMapper;

import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkErrorMapperFactory implements Provider {
    private final Provider<Context> contextProvider;

    private final Provider<Json> jsonProvider;

    private NetworkModule_ProvideNetworkErrorMapperFactory(Provider<Context> contextProvider,
                                                           Provider<Json> jsonProvider) {
        this.contextProvider = contextProvider;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public NetworkErrorMapper get() {
        // Java evaluates arguments left to right, so the Context provider runs before the Json
        // provider. If the Context provider throws, the Json provider is never called.
        return provideNetworkErrorMapper(contextProvider.get(), jsonProvider.get());
    }

    public static NetworkModule_ProvideNetworkErrorMapperFactory create(
            Provider<Context> contextProvider, Provider<Json> jsonProvider) {
        return new NetworkModule_ProvideNetworkErrorMapperFactory(contextProvider, jsonProvider);
    }

    public static NetworkErrorMapper provideNetworkErrorMapper(Context context, Json json) {
        NetworkErrorMapper mapper = NetworkModule.INSTANCE.provideNetworkErrorMapper(context, json);
        // A null mapper from the module throws NullPointerException here, not later when an error
        // is mapped.
        Preconditions.checkNotNullFromProvides(mapper);
        return mapper;
    }
}
