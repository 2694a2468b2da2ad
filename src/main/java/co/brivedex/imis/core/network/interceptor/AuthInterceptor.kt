/*
 * Adds the stored access token as a Bearer Authorization header to each outgoing request, and
 * sends the request unchanged when no token is saved.
 */
package co.brivedex.imis.core.network.interceptor

import co.brivedex.imis.core.network.refresh.AuthTokenStore
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val tokenStore: AuthTokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenStore.accessToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
