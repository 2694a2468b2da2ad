/*
 * Provides a NotificationsApi for injection by pulling a Retrofit from the stored provider in
 * get() and handing it to the static provideNotificationsApi. That method asks the
 * NotificationsNetworkModule singleton for the API and rejects a null result. No instance is kept,
 * so repeated get() calls reach the module each time.
 */
package co.brivedex.imis.feature.notifications.data.di;

import co.brivedex.imis.feature.notifications.data.remote.NotificationsApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class NotificationsNetworkModule_ProvideNotificationsApiFactory implements Provider {
    private final Provider retrofitProvider;

    private NotificationsNetworkModule_ProvideNotificationsApiFactory(Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * The provider is only stored here, not read, so Retrofit is resolved only when get() runs.
     */
    public static NotificationsNetworkModule_ProvideNotificationsApiFactory create(Provider retrofitProvider) {
        return new NotificationsNetworkModule_ProvideNotificationsApiFactory(retrofitProvider);
    }

    public static NotificationsApi provideNotificationsApi(Retrofit retrofit) {
        NotificationsApi api = NotificationsNetworkModule.INSTANCE.provideNotificationsApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public NotificationsApi get() {
        // The cast to Retrofit fails with ClassCastException if the provider hands back any other
        // type.
        return provideNotificationsApi((Retrofit) this.retrofitProvider.get());
    }
}
