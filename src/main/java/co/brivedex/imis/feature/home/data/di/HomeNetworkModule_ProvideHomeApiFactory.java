/*
 * Supplies a HomeApi from HomeNetworkModule. get resolves a Retrofit lazily from the provider, the
 * module singleton builds the API, and a null result is rejected before it is returned.
 */
package co.brivedex.imis.feature.home.data.di;

import co.brivedex.imis.feature.home.data.remote.HomeApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class HomeNetworkModule_ProvideHomeApiFactory implements Provider {
    private final Provider retrofitProvider;

    private HomeNetworkModule_ProvideHomeApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static HomeNetworkModule_ProvideHomeApiFactory create(Provider retrofitProvider) {
        return new HomeNetworkModule_ProvideHomeApiFactory(retrofitProvider);
    }

    public static HomeApi provideHomeApi(Retrofit retrofit) {
        HomeApi api = HomeNetworkModule.INSTANCE.provideHomeApi(retrofit);
        // Throws rather than letting a null HomeApi be injected.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public HomeApi get() {
        // Each call repeats the provider and module calls.
        return provideHomeApi((Retrofit) retrofitProvider.get());
    }
}
