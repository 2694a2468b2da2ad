package co.brivedex.imis.feature.orders.data.di;

import co.brivedex.imis.feature.orders.data.remote.OrderApi;

import gb.o_2;

import ih.s0_2;

import le.c_2;

/**
 * No caching in this class: each get() reads the provider again and builds through the module, so
 * reuse depends on the provider's own scoping.
 */
public final class OrderNetworkModule_ProvideOrderApiFactory implements c_2 {
    private final c_2 retrofitProvider;

    private OrderNetworkModule_ProvideOrderApiFactory(c_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static OrderNetworkModule_ProvideOrderApiFactory create(c_2 retrofitProvider) {
        return new OrderNetworkModule_ProvideOrderApiFactory(retrofitProvider);
    }

    public static OrderApi provideOrderApi(s0_2 retrofit) {
        OrderApi api = OrderNetworkModule.INSTANCE.provideOrderApi(retrofit);
        o_2.b(api);
        return api;
    }

    @Override // le.c_2
    public OrderApi get() {
        // The provider must yield an s0_2; any other type throws ClassCastException here.
        return provideOrderApi((s0_2) this.retrofitProvider.get());
    }
}
