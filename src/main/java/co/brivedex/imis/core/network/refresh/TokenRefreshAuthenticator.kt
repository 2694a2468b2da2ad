/*
 * When OkHttp reports an authentication challenge, trades the stored refresh token for a new token
 * pair at the refresh endpoint. It saves the pair through AuthTokenStore and retries the failed
 * request with the new Bearer header. Returning null at any step tells OkHttp to give up and hand
 * the original response back to the caller.
 */
package co.brivedex.imis.core.network.refresh

import co.brivedex.imis.core.network.config.NetworkConfig
import co.brivedex.imis.core.network.model.ApiEnvelope
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

class TokenRefreshAuthenticator(
    private val tokenStore: AuthTokenStore,
    private val config: NetworkConfig,
    private val json: Json,
) : Authenticator {
    /**
     * A plain client with no interceptors and no authenticator, so a 401 from the refresh endpoint
     * comes back as an ordinary response instead of re-entering authenticate.
     */
    private val client = OkHttpClient()

    override fun authenticate(route: Route?, response: Response): Request? {
        // A prior response means this request is already a retry, so a second challenge stops here
        // instead of looping.
        if (response.priorResponse != null) return null
        val refreshToken = tokenStore.refreshToken ?: return null
        val body = json.encodeToString(RefreshRequest.serializer(), RefreshRequest(refreshToken))
        val request = Request.Builder()
            .url(config.baseUrl.trimEnd('/') + "/api/auth/refresh")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // A non-2xx reply returns null straight out of authenticate. Network and JSON errors are
        // caught by runCatching and become null, and an envelope with no data also ends in null.
        val tokens = runCatching {
            client.newCall(request).execute().use { refreshed ->
                if (!refreshed.isSuccessful) return null
                json.decodeFromString(ApiEnvelope.serializer(TokenPair.serializer()), refreshed.body.string()).data
            }
        }.getOrNull() ?: return null
        tokenStore.save(tokens.accessToken, tokens.refreshToken)
        return response.request.newBuilder().header("Authorization", "Bearer ${tokens.accessToken}").build()
    }

    @Serializable
    private data class RefreshRequest(val refreshToken: String)

    @Serializable
    private data class TokenPair(val accessToken: String, val refreshToken: String)
}
