/*
 * Picks the API base URL from the imis.baseUrl system property when it is set, otherwise from the
 * api_base_url string resource.
 */
package co.brivedex.imis.core.network.config

import android.content.Context
import co.brivedex.imis.core.designsystem.R

data class NetworkConfig(val baseUrl: String) {
    companion object {
        fun from(context: Context): NetworkConfig =
            NetworkConfig(System.getProperty("imis.baseUrl") ?: context.getString(R.string.api_base_url))
    }
}
