/*
 * Builds a ProfileApi per request. get() resolves Retrofit through the wrapped provider, and
 * provideProfileApi obtains the API from the ProfileNetworkModule singleton before verifying it is
 * non-null.
 */
package co.brivedex.imis.feature.profile.data.di;

import co.brivedex.imis.feature.profile.data.remote.ProfileApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProfileNetworkModule_ProvideProfileApiFactory implements Provider {
    private final Provider retrofitProvider;

    private ProfileNetworkModule_ProvideProfileApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Only captures the provider. Neither Retrofit nor ProfileApi is requested until get() runs,
     * and a fresh request is made each time it does.
     */
    public static ProfileNetworkModule_ProvideProfileApiFactory create(Provider retrofitProvider) {
        return new ProfileNetworkModule_ProvideProfileApiFactory(retrofitProvider);
    }

    public static ProfileApi provideProfileApi(Retrofit retrofit) {
        ProfileApi api = ProfileNetworkModule.INSTANCE.provideProfileApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public ProfileApi get() {
        // The provider value is cast to Retrofit, so any other type throws ClassCastException.
        return provideProfileApi((Retrofit) this.retrofitProvider.get());
    }
}
