package co.brivedex.imis.feature.markets.data.di;

import co.brivedex.imis.feature.markets.data.remote.MarketApi;

import gb.o_2;

import ih.s0_2;

import le.c_2;

/**
 * Each get() reads the provider again and builds the API through the module; nothing is cached in
 * this class, so reuse depends on what the provider returns.
 */
public final class MarketsNetworkModule_ProvideMarketApiFactory implements c_2 {
    private final c_2 retrofitProvider;

    private MarketsNetworkModule_ProvideMarketApiFactory(c_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MarketsNetworkModule_ProvideMarketApiFactory create(c_2 retrofitProvider) {
        return new MarketsNetworkModule_ProvideMarketApiFactory(retrofitProvider);
    }

    public static MarketApi provideMarketApi(s0_2 retrofit) {
        MarketApi api = MarketsNetworkModule.INSTANCE.provideMarketApi(retrofit);
        o_2.b(api);
        return api;
    }

    @Override // le.c_2
    public MarketApi get() {
        // The provider's value must be an s0_2, or this cast throws ClassCastException.
        return provideMarketApi((s0_2) this.retrofitProvider.get());
    }
}
