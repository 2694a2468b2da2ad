/*
 * Turns a Retrofit provider into a CatalogApi provider. get resolves the Retrofit, and
 * provideCatalogApi delegates to the CatalogNetworkModule singleton and then checks that the
 * result is non-null.
 */
package co.brivedex.imis.feature.catalog.data.di;

import co.brivedex.imis.feature.catalog.data.remote.CatalogApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class CatalogNetworkModule_ProvideCatalogApiFactory implements Provider {
    private final Provider retrofitProvider;

    private CatalogNetworkModule_ProvideCatalogApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static CatalogNetworkModule_ProvideCatalogApiFactory create(Provider retrofitProvider) {
        return new CatalogNetworkModule_ProvideCatalogApiFactory(retrofitProvider);
    }

    public static CatalogApi provideCatalogApi(Retrofit retrofit) {
        CatalogApi api = CatalogNetworkModule.INSTANCE.provideCatalogApi(retrofit);
        // If the module returns null, an exception is thrown here, so dependents never receive
        // null.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public CatalogApi get() {
        // No instance is kept, so each get builds again through the module.
        return provideCatalogApi((Retrofit) retrofitProvider.get());
    }
}
