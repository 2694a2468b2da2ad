package co.brivedex.imis.feature.payment.data.di;

import co.brivedex.imis.feature.payment.data.remote.PaymentApi;

import gb.o_2;

import ih.s0_2;

import le.c_2;

/**
 * Each get() reads the provider again and calls the module; this class keeps no instance, so
 * repeated calls are not guaranteed one PaymentApi.
 */
public final class PaymentNetworkModule_ProvidePaymentApiFactory implements c_2 {
    private final c_2 retrofitProvider;

    private PaymentNetworkModule_ProvidePaymentApiFactory(c_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static PaymentNetworkModule_ProvidePaymentApiFactory create(c_2 retrofitProvider) {
        return new PaymentNetworkModule_ProvidePaymentApiFactory(retrofitProvider);
    }

    public static PaymentApi providePaymentApi(s0_2 retrofit) {
        PaymentApi api = PaymentNetworkModule.INSTANCE.providePaymentApi(retrofit);
        o_2.b(api);
        return api;
    }

    @Override // le.c_2
    public PaymentApi get() {
        // The provider's value is cast to s0_2, so a provider of another type fails here.
        return providePaymentApi((s0_2) this.retrofitProvider.get());
    }
}
