/*
 * Gives Dagger a GiftsApi. get takes a Retrofit from the stored provider, and provideGiftsApi asks
 * the GiftsNetworkModule singleton for the API and insists that it is non-null.
 */
package co.brivedex.imis.feature.gifts.data.di;

import co.brivedex.imis.feature.gifts.data.remote.GiftsApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class GiftsNetworkModule_ProvideGiftsApiFactory implements Provider {
    private final Provider retrofitProvider;

    private GiftsNetworkModule_ProvideGiftsApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static GiftsNetworkModule_ProvideGiftsApiFactory create(Provider retrofitProvider) {
        return new GiftsNetworkModule_ProvideGiftsApiFactory(retrofitProvider);
    }

    public static GiftsApi provideGiftsApi(Retrofit retrofit) {
        GiftsApi api = GiftsNetworkModule.INSTANCE.provideGiftsApi(retrofit);
        // A null result throws instead of reaching the injection site.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public GiftsApi get() {
        // Each call re-reads the provider; no GiftsApi is kept between calls.
        return provideGiftsApi((Retrofit) retrofitProvider.get());
    }
}
