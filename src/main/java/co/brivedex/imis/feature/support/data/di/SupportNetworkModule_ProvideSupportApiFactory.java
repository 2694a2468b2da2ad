/*
 * Delivers a SupportApi for injection. get() draws a Retrofit from the stored provider and calls
 * provideSupportApi, which asks the SupportNetworkModule singleton for the API and rejects null.
 * Each get() call takes this whole path again, with no caching.
 */
package co.brivedex.imis.feature.support.data.di;

import co.brivedex.imis.feature.support.data.remote.SupportApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class SupportNetworkModule_ProvideSupportApiFactory implements Provider {
    private final Provider retrofitProvider;

    private SupportNetworkModule_ProvideSupportApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static SupportNetworkModule_ProvideSupportApiFactory create(Provider retrofitProvider) {
        return new SupportNetworkModule_ProvideSupportApiFactory(retrofitProvider);
    }

    public static SupportApi provideSupportApi(Retrofit retrofit) {
        SupportApi api = SupportNetworkModule.INSTANCE.provideSupportApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        // Reached only after the null check passes, so the returned SupportApi is never null.
        return api;
    }

    @Override
    public SupportApi get() {
        // A provider value of any type but Retrofit throws ClassCastException here.
        return provideSupportApi((Retrofit) this.retrofitProvider.get());
    }
}
