package co.brivedex.imis.feature.notifications.data.di;

import co.brivedex.imis.feature.notifications.data.remote.NotificationsApi;

import gb.o_2;

import ih.s0_2;

import le.c_2;

/**
 * Nothing is cached here: every get() reads the provider again and asks the module for a
 * NotificationsApi, so repeated calls may yield different instances.
 */
public final class NotificationsNetworkModule_ProvideNotificationsApiFactory implements c_2 {
    private final c_2 retrofitProvider;

    private NotificationsNetworkModule_ProvideNotificationsApiFactory(c_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static NotificationsNetworkModule_ProvideNotificationsApiFactory create(c_2 retrofitProvider) {
        return new NotificationsNetworkModule_ProvideNotificationsApiFactory(retrofitProvider);
    }

    public static NotificationsApi provideNotificationsApi(s0_2 retrofit) {
        NotificationsApi api = NotificationsNetworkModule.INSTANCE.provideNotificationsApi(retrofit);
        o_2.b(api);
        return api;
    }

    @Override // le.c_2
    public NotificationsApi get() {
        // The cast to s0_2 fails with ClassCastException if the provider hands back any other
        // type.
        return provideNotificationsApi((s0_2) this.retrofitProvider.get());
    }
}
