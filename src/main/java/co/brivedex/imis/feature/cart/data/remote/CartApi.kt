package co.brivedex.imis.feature.cart.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.cart.domain.model.CartLine
import co.brivedex.imis.feature.cart.domain.model.CartQuantity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** Each call answers with the cart's lines as they are after it. */
interface CartApi {
    @GET("api/cart")
    suspend fun getCart(): ApiEnvelope<List<CartLine>>

    /** A quantity of 0 takes the product out of the cart. */
    @PUT("api/cart/{productId}")
    suspend fun setQuantity(@Path("productId") productId: Int, @Body body: CartQuantity): ApiEnvelope<List<CartLine>>
}
