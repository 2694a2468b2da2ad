/*
 * Gives Dagger a BlogApi. get takes a Retrofit from the wrapped provider and passes it to the
 * BlogNetworkModule singleton, then rejects a null result before returning it.
 */
package co.brivedex.imis.feature.blog.data.di;

import co.brivedex.imis.feature.blog.data.remote.BlogApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class BlogNetworkModule_ProvideBlogApiFactory implements Provider {
    private final Provider retrofitProvider;

    private BlogNetworkModule_ProvideBlogApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static BlogNetworkModule_ProvideBlogApiFactory create(Provider retrofitProvider) {
        return new BlogNetworkModule_ProvideBlogApiFactory(retrofitProvider);
    }

    public static BlogApi provideBlogApi(Retrofit retrofit) {
        BlogApi api = BlogNetworkModule.INSTANCE.provideBlogApi(retrofit);
        // A null from the module throws here rather than being injected.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public BlogApi get() {
        // Nothing is cached, so each call asks the provider and the module again.
        return provideBlogApi((Retrofit) retrofitProvider.get());
    }
}
