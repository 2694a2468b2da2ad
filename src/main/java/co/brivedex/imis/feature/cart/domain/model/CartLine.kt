/*
 * Holds the serializable cart line and the request body that sets a product's quantity.
 */
package co.brivedex.imis.feature.cart.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CartLine(val productId: Int, val quantity: Int)

@Serializable
data class CartQuantity(val quantity: Int)
