package co.brivedex.imis.feature.preorder.data.di;

import co.brivedex.imis.feature.preorder.data.remote.PreorderApi;

import gb.o_2;

import ih.s0_2;

import le.c_2;

/**
 * This class holds only the provider. Every get() reads it again and asks the module afresh, so
 * callers should not assume one shared PreorderApi.
 */
public final class PreorderNetworkModule_ProvidePreorderApiFactory implements c_2 {
    private final c_2 retrofitProvider;

    private PreorderNetworkModule_ProvidePreorderApiFactory(c_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static PreorderNetworkModule_ProvidePreorderApiFactory create(c_2 retrofitProvider) {
        return new PreorderNetworkModule_ProvidePreorderApiFactory(retrofitProvider);
    }

    public static PreorderApi providePreorderApi(s0_2 retrofit) {
        PreorderApi api = PreorderNetworkModule.INSTANCE.providePreorderApi(retrofit);
        o_2.b(api);
        return api;
    }

    @Override // le.c_2
    public PreorderApi get() {
        // A provider value that is not an s0_2 throws ClassCastException here.
        return providePreorderApi((s0_2) this.retrofitProvider.get());
    }
}
