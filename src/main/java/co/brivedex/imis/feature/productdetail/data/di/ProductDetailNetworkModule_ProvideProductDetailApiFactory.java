/*
 * Supplies a ProductDetailApi. get() obtains a Retrofit from the stored provider and passes it to
 * provideProductDetailApi, which gets the API from the ProductDetailNetworkModule singleton and
 * throws on null. The static method can also be called directly, and neither path caches the
 * result.
 */
package co.brivedex.imis.feature.productdetail.data.di;

import co.brivedex.imis.feature.productdetail.data.remote.ProductDetailApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ProductDetailNetworkModule_ProvideProductDetailApiFactory implements Provider {
    private final Provider retrofitProvider;

    private ProductDetailNetworkModule_ProvideProductDetailApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ProductDetailNetworkModule_ProvideProductDetailApiFactory create(Provider retrofitProvider) {
        return new ProductDetailNetworkModule_ProvideProductDetailApiFactory(retrofitProvider);
    }

    public static ProductDetailApi provideProductDetailApi(Retrofit retrofit) {
        ProductDetailApi api = ProductDetailNetworkModule.INSTANCE.provideProductDetailApi(retrofit);
        // The check throws NullPointerException when the module method yields null.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public ProductDetailApi get() {
        // The provider must return a Retrofit, otherwise this cast throws ClassCastException.
        return provideProductDetailApi((Retrofit) this.retrofitProvider.get());
    }
}
