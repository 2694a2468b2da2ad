package co.brivedex.imis.feature.support.data.di;

import co.brivedex.imis.feature.support.data.remote.SupportApi;

import gb.o_2;

import ih.s0_2;

import le.c_2;

/**
 * This class holds only the provider. Each get() reads it and calls the module again, so callers
 * should not assume one SupportApi.
 */
public final class SupportNetworkModule_ProvideSupportApiFactory implements c_2 {
    private final c_2 retrofitProvider;

    private SupportNetworkModule_ProvideSupportApiFactory(c_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static SupportNetworkModule_ProvideSupportApiFactory create(c_2 retrofitProvider) {
        return new SupportNetworkModule_ProvideSupportApiFactory(retrofitProvider);
    }

    public static SupportApi provideSupportApi(s0_2 retrofit) {
        SupportApi api = SupportNetworkModule.INSTANCE.provideSupportApi(retrofit);
        o_2.b(api);
        return api;
    }

    @Override // le.c_2
    public SupportApi get() {
        // A provider value of any type but s0_2 throws ClassCastException here.
        return provideSupportApi((s0_2) this.retrofitProvider.get());
    }
}
