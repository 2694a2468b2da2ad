/*
 * Hands out a ChuckerInterceptor, the Chucker library's OkHttp interceptor, by passing an injected
 * Context to NetworkModule. get() reads the Context provider and delegates to the static
 * provideChuckerInterceptor, which rejects a null result.
 */
package co.brivedex.imis.core.network.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

public final class NetworkModule_ProvideChuckerInterceptorFactory implements Provider {
    private final Provider<Context> contextProvider;

    private NetworkModule_ProvideChuckerInterceptorFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ChuckerInterceptor get() {
        // Each get() makes a fresh module call, because this factory keeps no instance of its own.
        return provideChuckerInterceptor(contextProvider.get());
    }

    public static NetworkModule_ProvideChuckerInterceptorFactory create(Provider<Context> contextProvider) {
        return new NetworkModule_ProvideChuckerInterceptorFactory(contextProvider);
    }

    public static ChuckerInterceptor provideChuckerInterceptor(Context context) {
        ChuckerInterceptor interceptor = NetworkModule.INSTANCE.provideChuckerInterceptor(context);
        Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }
}
