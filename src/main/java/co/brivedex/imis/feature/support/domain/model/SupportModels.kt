package co.brivedex.imis.feature.support.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Faq(
    val id: Int,
    val question: String,
    val answer: String,
)

@Serializable
data class ContactInfo(
    val phone: String = "",
    val email: String = "",
    val address: String = "",
)
