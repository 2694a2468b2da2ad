/*
 * Preorder list item; only id is required when decoding from JSON.
 */
package co.brivedex.imis.feature.preorder.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PreorderProduct(
    val id: Int,
    val name: String = "",
    val price: Long = 0,
)
