package co.brivedex.imis.feature.productdetail.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductFaq(
    val id: Int,
    val question: String,
    val answer: String,
)

/** Price in rial, none where the shop shows no price. */
@Serializable
data class ProductDetail(
    val id: Int,
    val name: String,
    val price: Long? = null,
    val description: String = "",
)
