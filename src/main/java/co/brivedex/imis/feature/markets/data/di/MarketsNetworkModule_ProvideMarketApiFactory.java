/*
 * Supplies a MarketApi on request. get() takes a Retrofit from the wrapped provider and passes it
 * to provideMarketApi, which delegates to the MarketsNetworkModule singleton and checks the result
 * for null. Nothing is cached, so each get() asks the module again.
 */
package co.brivedex.imis.feature.markets.data.di;

import co.brivedex.imis.feature.markets.data.remote.MarketApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class MarketsNetworkModule_ProvideMarketApiFactory implements Provider {
    private final Provider retrofitProvider;

    private MarketsNetworkModule_ProvideMarketApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MarketsNetworkModule_ProvideMarketApiFactory create(Provider retrofitProvider) {
        return new MarketsNetworkModule_ProvideMarketApiFactory(retrofitProvider);
    }

    public static MarketApi provideMarketApi(Retrofit retrofit) {
        MarketApi api = MarketsNetworkModule.INSTANCE.provideMarketApi(retrofit);
        // Throws NullPointerException if the module returned null, so callers never receive a null
        // MarketApi.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public MarketApi get() {
        // The provider's value must be a Retrofit, or this cast throws ClassCastException.
        return provideMarketApi((Retrofit) this.retrofitProvider.get());
    }
}
