/*
 * Keeps the access and refresh tokens in a private SharedPreferences file. The getters read the
 * file on every access, so they reflect the last save. save writes both tokens in one edit, so
 * they change together.
 */
package co.brivedex.imis.core.network.refresh

import android.content.Context

class AuthTokenStore(context: Context) {
    private val prefs = context.getSharedPreferences("imis_auth", Context.MODE_PRIVATE)

    val accessToken: String? get() = prefs.getString(KEY_ACCESS, null)
    val refreshToken: String? get() = prefs.getString(KEY_REFRESH, null)

    fun save(accessToken: String, refreshToken: String) {
        prefs.edit().putString(KEY_ACCESS, accessToken).putString(KEY_REFRESH, refreshToken).apply()
    }

    private companion object {
        const val KEY_ACCESS = "access_token"
        const val KEY_REFRESH = "refresh_token"
    }
}
