package co.brivedex.imis.feature.productdetail.data.di;

import co.brivedex.imis.feature.productdetail.data.remote.ProductDetailApi;

import gb.o_2;

import ih.s0_2;

import le.c_2;

/**
 * Keeps only the provider. Each get() reads it and calls the module again, so one ProductDetailApi
 * per call unless the provider itself reuses values.
 */
public final class ProductDetailNetworkModule_ProvideProductDetailApiFactory implements c_2 {
    private final c_2 retrofitProvider;

    private ProductDetailNetworkModule_ProvideProductDetailApiFactory(c_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static ProductDetailNetworkModule_ProvideProductDetailApiFactory create(c_2 retrofitProvider) {
        return new ProductDetailNetworkModule_ProvideProductDetailApiFactory(retrofitProvider);
    }

    public static ProductDetailApi provideProductDetailApi(s0_2 retrofit) {
        ProductDetailApi api = ProductDetailNetworkModule.INSTANCE.provideProductDetailApi(retrofit);
        o_2.b(api);
        return api;
    }

    @Override // le.c_2
    public ProductDetailApi get() {
        // The provider must return an s0_2, otherwise this cast throws ClassCastException.
        return provideProductDetailApi((s0_2) this.retrofitProvider.get());
    }
}
