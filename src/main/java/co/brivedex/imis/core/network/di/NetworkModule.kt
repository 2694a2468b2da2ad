/*
 * Plain factory functions for the network stack: a lenient Json, logging and Chucker interceptors,
 * the OkHttp client, Retrofit, the error mapper and the dispatchers.
 */
package co.brivedex.imis.core.network.di

import android.content.Context
import co.brivedex.imis.core.common.dispatcher.DefaultDispatcherProvider
import co.brivedex.imis.core.common.dispatcher.DispatcherProvider
import co.brivedex.imis.core.network.config.NetworkConfig
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.core.network.interceptor.AuthInterceptor
import co.brivedex.imis.core.network.interceptor.HeaderInterceptor
import co.brivedex.imis.core.network.refresh.TokenRefreshAuthenticator
import com.chuckerteam.chucker.api.ChuckerInterceptor
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {
    fun provideJson(): Json = Json {
        // Unknown keys are skipped, nulls aren't written when encoding, and a null or unknown enum
        // value for a non-null field with a default takes that default.
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    fun provideChuckerInterceptor(context: Context): ChuckerInterceptor = ChuckerInterceptor(context)

    fun provideOkHttpClient(
        headerInterceptor: HeaderInterceptor,
        authInterceptor: AuthInterceptor,
        authenticator: TokenRefreshAuthenticator,
        loggingInterceptor: HttpLoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headerInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(chuckerInterceptor)
        .addInterceptor(loggingInterceptor)
        .authenticator(authenticator)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    fun provideRetrofit(okHttpClient: OkHttpClient, json: Json, config: NetworkConfig): Retrofit =
        Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    fun provideNetworkErrorMapper(context: Context, json: Json): NetworkErrorMapper =
        NetworkErrorMapper(context, json)

    fun provideDispatcherProvider(): DispatcherProvider = DefaultDispatcherProvider()
}
