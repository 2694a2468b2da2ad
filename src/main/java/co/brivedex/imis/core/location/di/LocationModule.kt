/*
 * Builds the location pieces: a FusedDeviceLocationProvider, an OkHttpClient that puts the given
 * key on every request, and the map service bound to that client.
 */
package co.brivedex.imis.core.location.di

import android.content.Context
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.core.location.FusedDeviceLocationProvider
import co.brivedex.imis.core.location.NeshanMapService
import okhttp3.OkHttpClient

object LocationModule {
    fun provideDeviceLocationProvider(context: Context): DeviceLocationProvider = FusedDeviceLocationProvider(context)

    fun provideNeshanOkHttpClient(apiKey: String): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Api-Key", apiKey).build()) }
        .build()

    fun provideNeshanMapService(okHttpClient: OkHttpClient): NeshanMapService =
        NeshanMapService(okHttpClient, System.getProperty("neshan.baseUrl") ?: "http://127.0.0.1:8080/")
}
