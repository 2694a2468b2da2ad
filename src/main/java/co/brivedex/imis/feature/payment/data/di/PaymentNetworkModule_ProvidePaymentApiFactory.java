/*
 * Produces a PaymentApi from a lazily resolved Retrofit. get() reads the wrapped provider on every
 * call and routes the Retrofit through providePaymentApi to the PaymentNetworkModule singleton,
 * whose result must be non-null.
 */
package co.brivedex.imis.feature.payment.data.di;

import co.brivedex.imis.feature.payment.data.remote.PaymentApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class PaymentNetworkModule_ProvidePaymentApiFactory implements Provider {
    private final Provider retrofitProvider;

    private PaymentNetworkModule_ProvidePaymentApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static PaymentNetworkModule_ProvidePaymentApiFactory create(Provider retrofitProvider) {
        return new PaymentNetworkModule_ProvidePaymentApiFactory(retrofitProvider);
    }

    public static PaymentApi providePaymentApi(Retrofit retrofit) {
        PaymentApi api = PaymentNetworkModule.INSTANCE.providePaymentApi(retrofit);
        // A null from the module ends here with NullPointerException rather than reaching an
        // injection site.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public PaymentApi get() {
        // The provider's value is cast to Retrofit, so a provider of another type fails here.
        return providePaymentApi((Retrofit) this.retrofitProvider.get());
    }
}
