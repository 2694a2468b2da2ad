package co.brivedex.imis.feature.cart.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.cart.domain.model.CartLine

/** Every success carries the cart's lines after the call. */
interface CartRepository {
    suspend fun getLines(): AppResult<List<CartLine>>

    /** 0 takes the product out. */
    suspend fun setQuantity(productId: Int, quantity: Int): AppResult<List<CartLine>>

    /** One more of the product than the cart holds now. */
    suspend fun add(productId: Int): AppResult<List<CartLine>>
}
