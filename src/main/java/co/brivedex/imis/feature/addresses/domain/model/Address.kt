package co.brivedex.imis.feature.addresses.domain.model

import kotlinx.serialization.Serializable

/** id 0: not yet on the server. java.io.Serializable: it goes back to the caller in a SavedStateHandle. */
@Serializable
data class Address(
    val id: Int = 0,
    val title: String,
    val fullAddress: String,
    val latitude: Double,
    val longitude: Double,
) : java.io.Serializable
