/*
 * Supplies an HttpLoggingInterceptor from NetworkModule. With no dependencies the factory is
 * stateless, and create() hands back the single holder instance instead of allocating a new one.
 */
package co.brivedex.imis.core.network.di;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideHttpLoggingInterceptorFactory implements Provider {
    @Override
    public HttpLoggingInterceptor get() {
        return provideHttpLoggingInterceptor();
    }

    public static NetworkModule_ProvideHttpLoggingInterceptorFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each call runs the module method again, so repeated get() calls may yield distinct
     * interceptors unless a scope caches them. A null result throws NullPointerException.
     */
    public static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = NetworkModule.INSTANCE.provideHttpLoggingInterceptor();
        Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }

    public static final class InstanceHolder {
        static final NetworkModule_ProvideHttpLoggingInterceptorFactory INSTANCE = new NetworkModule_ProvideHttpLoggingInterceptorFactory();

        private InstanceHolder() {}
    }
}
