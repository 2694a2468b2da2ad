package co.brivedex.imis.core.network.model

import kotlinx.serialization.Serializable

/** The server wraps every answer: whether it succeeded, a message for the user, and the data. */
@Serializable
data class ApiEnvelope<T>(
    val isSuccess: Boolean = false,
    val message: String? = null,
    val data: T? = null,
)
