/*
 * Turns a Retrofit provider into an OrderApi. get() resolves the Retrofit, then provideOrderApi
 * asks the OrderNetworkModule singleton to build the API and fails on null. Each get() call
 * repeats that whole path.
 */
package co.brivedex.imis.feature.orders.data.di;

import co.brivedex.imis.feature.orders.data.remote.OrderApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class OrderNetworkModule_ProvideOrderApiFactory implements Provider {
    private final Provider retrofitProvider;

    private OrderNetworkModule_ProvideOrderApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static OrderNetworkModule_ProvideOrderApiFactory create(Provider retrofitProvider) {
        return new OrderNetworkModule_ProvideOrderApiFactory(retrofitProvider);
    }

    /**
     * Usable without a factory instance when a Retrofit is already at hand, and the same null
     * check applies.
     */
    public static OrderApi provideOrderApi(Retrofit retrofit) {
        OrderApi api = OrderNetworkModule.INSTANCE.provideOrderApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public OrderApi get() {
        // The provider must yield a Retrofit; any other type throws ClassCastException here.
        return provideOrderApi((Retrofit) this.retrofitProvider.get());
    }
}
