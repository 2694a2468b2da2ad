package co.brivedex.imis.feature.support.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Faq(
    val id: Int,
    val question: String,
    val answer: String,
)

/** A message of the support chat; [fileName] is its attachment's, when it has one. */
@Serializable
data class ChatMessage(
    val id: Int,
    val text: String = "",
    val fileName: String? = null,
)

@Serializable
data class ContactInfo(
    val phone: String = "",
    val email: String = "",
    val address: String = "",
)
