/*
 * Serializable order and order-line models. Every field except the ids has a default, so JSON that
 * lacks those fields still decodes.
 */
package co.brivedex.imis.feature.orders.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Order(
    val id: Int,
    val code: String = "",
    val date: String = "",
    val status: String = "",
    val totalPrice: Long = 0,
    val items: List<OrderItem> = emptyList(),
)

@Serializable
data class OrderItem(
    val productId: Int,
    val title: String = "",
    val quantity: Int = 1,
    val price: Long = 0,
)
