/*
 * Generic server response wrapper; fields absent from the JSON decode to false or null.
 */
package co.brivedex.imis.core.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiEnvelope<T>(
    val isSuccess: Boolean = false,
    val message: String? = null,
    val data: T? = null,
)
