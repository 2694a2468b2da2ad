/*
 * Adapts a Retrofit provider into a FavoritesApi provider. Each get resolves the Retrofit, the
 * FavoritesNetworkModule singleton builds the API from it, and a null result is rejected before it
 * is returned.
 */
package co.brivedex.imis.feature.favorites.data.di;

import co.brivedex.imis.feature.favorites.data.remote.FavoritesApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class FavoritesNetworkModule_ProvideFavoritesApiFactory implements Provider {
    private final Provider retrofitProvider;

    private FavoritesNetworkModule_ProvideFavoritesApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static FavoritesNetworkModule_ProvideFavoritesApiFactory create(Provider retrofitProvider) {
        return new FavoritesNetworkModule_ProvideFavoritesApiFactory(retrofitProvider);
    }

    /**
     * Static, so callers holding a Retrofit can skip the provider.
     */
    public static FavoritesApi provideFavoritesApi(Retrofit retrofit) {
        FavoritesApi api = FavoritesNetworkModule.INSTANCE.provideFavoritesApi(retrofit);
        // Throws if the module gave null.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public FavoritesApi get() {
        // No caching here; repeated calls repeat the module call.
        return provideFavoritesApi((Retrofit) retrofitProvider.get());
    }
}
