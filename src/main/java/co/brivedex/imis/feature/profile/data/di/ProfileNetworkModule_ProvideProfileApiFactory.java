package co.brivedex.imis.feature.profile.data.di;

import co.brivedex.imis.feature.profile.data.remote.ProfileApi;

import gb.o_2;

import ih.s0_2;

import le.c_2;

/**
 * No instance is kept: every get() reads the provider again and has the module build a ProfileApi,
 * so sharing depends on the provider.
 */
public final class ProfileNetworkModule_ProvideProfileApiFactory implements c_2 {
    private final c_2 retrofitProvider;

    private ProfileNetworkModule_ProvideProfileApiFactory(c_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ProfileNetworkModule_ProvideProfileApiFactory create(c_2 retrofitProvider) {
        return new ProfileNetworkModule_ProvideProfileApiFactory(retrofitProvider);
    }

    public static ProfileApi provideProfileApi(s0_2 retrofit) {
        ProfileApi api = ProfileNetworkModule.INSTANCE.provideProfileApi(retrofit);
        o_2.b(api);
        return api;
    }

    @Override // le.c_2
    public ProfileApi get() {
        // The provider value is cast to s0_2, so any other type throws ClassCastException.
        return provideProfileApi((s0_2) this.retrofitProvider.get());
    }
}
