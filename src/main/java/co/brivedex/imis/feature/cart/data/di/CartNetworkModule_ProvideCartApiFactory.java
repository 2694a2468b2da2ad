/*
 * Gives Dagger a CartApi. get pulls a Retrofit from the stored provider, and the static
 * provideCartApi builds the API through the CartNetworkModule singleton and refuses null.
 */
package co.brivedex.imis.feature.cart.data.di;

import co.brivedex.imis.feature.cart.data.remote.CartApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class CartNetworkModule_ProvideCartApiFactory implements Provider {
    private final Provider retrofitProvider;

    private CartNetworkModule_ProvideCartApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static CartNetworkModule_ProvideCartApiFactory create(Provider retrofitProvider) {
        return new CartNetworkModule_ProvideCartApiFactory(retrofitProvider);
    }

    /**
     * Callable without a factory instance when a Retrofit is already at hand.
     */
    public static CartApi provideCartApi(Retrofit retrofit) {
        CartApi api = CartNetworkModule.INSTANCE.provideCartApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public CartApi get() {
        // Each call fetches a Retrofit anew; this class keeps no CartApi.
        return provideCartApi((Retrofit) retrofitProvider.get());
    }
}
