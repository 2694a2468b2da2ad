/*
 * Supplies a DeviceLocationProvider for dependency injection by taking a Context from its injected
 * provider and handing it to LocationModule's provider method. create() wraps the Context
 * provider, and get() and the static provideDeviceLocationProvider share one path, so code that
 * already holds a Context can skip the factory.
 */
package co.brivedex.imis.core.location.di;

import android.content.Context;

import co.brivedex.imis.core.location.DeviceLocationProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideDeviceLocationProviderFactory implements Provider {
    private final Provider<Context> contextProvider;

    private LocationModule_ProvideDeviceLocationProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeviceLocationProvider get() {
        // Nothing is cached here, so each get() fetches the Context again and calls the module
        // again.
        return provideDeviceLocationProvider(contextProvider.get());
    }

    public static LocationModule_ProvideDeviceLocationProviderFactory create(Provider<Context> contextProvider) {
        return new LocationModule_ProvideDeviceLocationProviderFactory(contextProvider);
    }

    public static DeviceLocationProvider provideDeviceLocationProvider(Context context) {
        DeviceLocationProvider provider = LocationModule.INSTANCE.provideDeviceLocationProvider(context);
        // Throws NullPointerException if the module returns null, so a missing provider fails at
        // injection time rather than on first use.
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }
}
