/*
 * Supplies a DispatcherProvider from NetworkModule. That method takes no inputs, so the factory
 * has no fields, and create() returns one shared instance to every caller.
 */
package co.brivedex.imis.core.network.di;

import co.brivedex.imis.core.common.dispatcher.DispatcherProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideDispatcherProviderFactory implements Provider {
    @Override
    public DispatcherProvider get() {
        return provideDispatcherProvider();
    }

    public static NetworkModule_ProvideDispatcherProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DispatcherProvider provideDispatcherProvider() {
        DispatcherProvider provider = NetworkModule.INSTANCE.provideDispatcherProvider();
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }

    /**
     * Lazy holder: the JVM builds INSTANCE on the first create() call and runs that initialization
     * once, even across threads.
     */
    public static final class InstanceHolder {
        static final NetworkModule_ProvideDispatcherProviderFactory INSTANCE = new NetworkModule_ProvideDispatcherProviderFactory();

        private InstanceHolder() {}
    }
}
