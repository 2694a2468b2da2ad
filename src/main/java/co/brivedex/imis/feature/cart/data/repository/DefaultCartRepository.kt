/*
 * Implements CartRepository over CartApi. Each call goes through SafeApiCaller.envelope, so a
 * network or envelope failure comes back as AppResult.Failure rather than being thrown.
 */
package co.brivedex.imis.feature.cart.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.cart.data.remote.CartApi
import co.brivedex.imis.feature.cart.domain.model.CartLine
import co.brivedex.imis.feature.cart.domain.model.CartQuantity
import co.brivedex.imis.feature.cart.domain.repository.CartRepository

class DefaultCartRepository(
    private val api: CartApi,
    private val safeApiCaller: SafeApiCaller,
) : CartRepository {
    override suspend fun getLines(): AppResult<List<CartLine>> = safeApiCaller.envelope { api.getCart() }

    override suspend fun setQuantity(productId: Int, quantity: Int): AppResult<List<CartLine>> =
        safeApiCaller.envelope { api.setQuantity(productId, CartQuantity(quantity)) }

    /**
     * Takes two requests: it reads the cart, then sets the product's quantity to one more than it
     * holds. A line with quantity 2 becomes 3, and a product not in the cart becomes 1. If the
     * read fails, that failure is returned and no PUT is sent.
     */
    override suspend fun add(productId: Int): AppResult<List<CartLine>> = when (val lines = getLines()) {
        is AppResult.Success -> setQuantity(productId, (lines.data.firstOrNull { it.productId == productId }?.quantity ?: 0) + 1)
        is AppResult.Failure -> lines
    }
}
