package co.brivedex.imis.core.network.interceptor

import co.brivedex.imis.core.network.refresh.AuthTokenStore
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the access token, when there is one, as a bearer token. */
class AuthInterceptor(private val tokenStore: AuthTokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenStore.accessToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
