/*
 * Retrofit endpoints for the preorder list: a paged read, plus add and delete keyed by the product
 * id in the path. Every response is wrapped in ApiEnvelope.
 */
package co.brivedex.imis.feature.preorder.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.preorder.domain.model.PreorderProduct
import kotlinx.serialization.json.JsonElement
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PreorderApi {
    @GET("api/preorders")
    suspend fun getPreorderProducts(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiEnvelope<List<PreorderProduct>>

    /**
     * The add and delete payloads stay as untyped JSON; the repository keeps only the envelope's
     * success flag and message.
     */
    @POST("api/preorders/{productId}")
    suspend fun addPreorderProduct(@Path("productId") productId: Int): ApiEnvelope<JsonElement>

    @DELETE("api/preorders/{productId}")
    suspend fun deletePreorderProduct(@Path("productId") productId: Int): ApiEnvelope<JsonElement>
}
