/*
 * Gives Dagger a CheckoutApi. get resolves a Retrofit from the wrapped provider and passes it to
 * the CheckoutNetworkModule singleton through provideCheckoutApi, which refuses a null result.
 */
package co.brivedex.imis.feature.checkout.data.di;

import co.brivedex.imis.feature.checkout.data.remote.CheckoutApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class CheckoutNetworkModule_ProvideCheckoutApiFactory implements Provider {
    /**
     * Read only in get, once per call, so the Retrofit is resolved lazily.
     */
    private final Provider retrofitProvider;

    private CheckoutNetworkModule_ProvideCheckoutApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static CheckoutNetworkModule_ProvideCheckoutApiFactory create(Provider retrofitProvider) {
        return new CheckoutNetworkModule_ProvideCheckoutApiFactory(retrofitProvider);
    }

    public static CheckoutApi provideCheckoutApi(Retrofit retrofit) {
        CheckoutApi api = CheckoutNetworkModule.INSTANCE.provideCheckoutApi(retrofit);
        // A null API stops injection with an exception.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public CheckoutApi get() {
        return provideCheckoutApi((Retrofit) retrofitProvider.get());
    }
}
