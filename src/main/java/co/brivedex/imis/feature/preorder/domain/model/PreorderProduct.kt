package co.brivedex.imis.feature.preorder.domain.model

import kotlinx.serialization.Serializable

/** A product the user asked to preorder. */
@Serializable
data class PreorderProduct(
    val id: Int,
    val name: String = "",
    val price: Long = 0,
)
