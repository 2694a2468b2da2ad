/*
 * Assembles an OkHttpClient for dependency injection from five injected parts: a header
 * interceptor, an auth interceptor, a token-refresh authenticator, an HTTP logging interceptor and
 * a Chucker interceptor. The factory only holds their providers. get() resolves all five and
 * passes them in that fixed order to NetworkModule.provideOkHttpClient, which decides how each is
 * installed on the client. The static provideOkHttpClient offers the same path to callers that
 * already hold the parts.
 */
package co.brivedex.imis.core.network.di;

import co.brivedex.imis.core.network.interceptor.AuthInterceptor;
import co.brivedex.imis.core.network.interceptor.HeaderInterceptor;
import co.brivedex.imis.core.network.refresh.TokenRefreshAuthenticator;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Provider {
    private final Provider<HeaderInterceptor> headerInterceptorProvider;

    private final Provider<AuthInterceptor> authInterceptorProvider;

    /**
     * Typed as an authenticator rather than an interceptor, it reaches the module as its own
     * separate argument.
     */
    private final Provider<TokenRefreshAuthenticator> tokenRefreshAuthenticatorProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private final Provider<ChuckerInterceptor> chuckerInterceptorProvider;

    private NetworkModule_ProvideOkHttpClientFactory(
            Provider<HeaderInterceptor> headerInterceptorProvider,
            Provider<AuthInterceptor> authInterceptorProvider,
            Provider<TokenRefreshAuthenticator> tokenRefreshAuthenticatorProvider,
            Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
            Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.tokenRefreshAuthenticatorProvider = tokenRefreshAuthenticatorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.chuckerInterceptorProvider = chuckerInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // All five providers are resolved left to right on every call before the module runs. An
        // exception from any of them stops the client from being built, and nothing is cached, so
        // the next call tries again.
        return provideOkHttpClient(headerInterceptorProvider.get(), authInterceptorProvider.get(), tokenRefreshAuthenticatorProvider.get(), loggingInterceptorProvider.get(), chuckerInterceptorProvider.get());
    }

    /**
     * Parameter order matches the constructor and provideOkHttpClient. Each of the five types is
     * distinct, so a swapped argument fails to compile, but a new dependency has to be threaded
     * through all three signatures and get().
     */
    public static NetworkModule_ProvideOkHttpClientFactory create(Provider<HeaderInterceptor> headerInterceptorProvider, Provider<AuthInterceptor> authInterceptorProvider, Provider<TokenRefreshAuthenticator> tokenRefreshAuthenticatorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<ChuckerInterceptor> chuckerInterceptorProvider) {
        return new NetworkModule_ProvideOkHttpClientFactory(headerInterceptorProvider, authInterceptorProvider, tokenRefreshAuthenticatorProvider, loggingInterceptorProvider, chuckerInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(HeaderInterceptor headerInterceptor, AuthInterceptor authInterceptor, TokenRefreshAuthenticator authenticator, HttpLoggingInterceptor loggingInterceptor, ChuckerInterceptor chuckerInterceptor) {
        OkHttpClient okHttpClient = NetworkModule.INSTANCE.provideOkHttpClient(headerInterceptor, authInterceptor, authenticator, loggingInterceptor, chuckerInterceptor);
        // Throws NullPointerException if the module returns null, so no null client reaches the
        // Retrofit factory or other consumers.
        Preconditions.checkNotNullFromProvides(okHttpClient);
        return okHttpClient;
    }
}
