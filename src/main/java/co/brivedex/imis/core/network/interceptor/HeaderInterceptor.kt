/*
 * Gives every request fixed JSON, Persian-language and Android-platform headers; header() replaces
 * any value already set under these names.
 */
package co.brivedex.imis.core.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", "fa")
            .header("Platform", "android")
            .build()
    )
}
