/*
 * Hands out a PreorderApi. get() fetches a Retrofit from the retained provider, and the static
 * providePreorderApi forwards it to the PreorderNetworkModule singleton, then enforces a non-null
 * result. The factory holds no cached API, so every get() goes back to the module.
 */
package co.brivedex.imis.feature.preorder.data.di;

import co.brivedex.imis.feature.preorder.data.remote.PreorderApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class PreorderNetworkModule_ProvidePreorderApiFactory implements Provider {
    /**
     * Read on each get() call, never at construction.
     */
    private final Provider retrofitProvider;

    private PreorderNetworkModule_ProvidePreorderApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static PreorderNetworkModule_ProvidePreorderApiFactory create(Provider retrofitProvider) {
        return new PreorderNetworkModule_ProvidePreorderApiFactory(retrofitProvider);
    }

    public static PreorderApi providePreorderApi(Retrofit retrofit) {
        PreorderApi api = PreorderNetworkModule.INSTANCE.providePreorderApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public PreorderApi get() {
        // A provider value that is not a Retrofit throws ClassCastException here.
        return providePreorderApi((Retrofit) this.retrofitProvider.get());
    }
}
