/*
 * Supplies a ClubApi from HomeNetworkModule. get resolves a Retrofit from the wrapped provider,
 * passes it to the module singleton's provideClubApi, and throws if the result is null.
 */
package co.brivedex.imis.feature.home.data.di;

import co.brivedex.imis.feature.home.data.remote.ClubApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class HomeNetworkModule_ProvideClubApiFactory implements Provider {
    private final Provider retrofitProvider;

    private HomeNetworkModule_ProvideClubApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static HomeNetworkModule_ProvideClubApiFactory create(Provider retrofitProvider) {
        return new HomeNetworkModule_ProvideClubApiFactory(retrofitProvider);
    }

    /**
     * Usable without a factory object when a Retrofit is already resolved.
     */
    public static ClubApi provideClubApi(Retrofit retrofit) {
        ClubApi api = HomeNetworkModule.INSTANCE.provideClubApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public ClubApi get() {
        // Nothing is cached; each call goes back to the provider.
        return provideClubApi((Retrofit) retrofitProvider.get());
    }
}
