/*
 * Supplies the kotlinx.serialization Json instance from NetworkModule through a stateless factory
 * whose one shared instance sits in InstanceHolder. provideJson() fails with NullPointerException
 * if the module yields null.
 */
package co.brivedex.imis.core.network.di;

import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

import javax.inject.Provider;

public final class NetworkModule_ProvideJsonFactory implements Provider {
    @Override
    public Json get() {
        return provideJson();
    }

    public static NetworkModule_ProvideJsonFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Json provideJson() {
        Json json = NetworkModule.INSTANCE.provideJson();
        Preconditions.checkNotNullFromProvides(json);
        return json;
    }

    public static final class InstanceHolder {
        static final NetworkModule_ProvideJsonFactory INSTANCE = new NetworkModule_ProvideJsonFactory();

        private InstanceHolder() {}
    }
}
