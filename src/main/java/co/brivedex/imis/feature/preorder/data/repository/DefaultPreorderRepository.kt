/*
 * Implements the preorder repository over the Retrofit API through SafeApiCaller. The product list
 * is returned as a paging flow. Add and delete both go through one helper that rebuilds the
 * envelope so the server's message becomes the success value.
 */
package co.brivedex.imis.feature.preorder.data.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.preorder.data.remote.PreorderApi
import co.brivedex.imis.feature.preorder.domain.model.PreorderProduct
import co.brivedex.imis.feature.preorder.domain.repository.PreorderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

class DefaultPreorderRepository(
    private val api: PreorderApi,
    private val safeApiCaller: SafeApiCaller,
) : PreorderRepository {
    /**
     * 5 is passed to SafeApiCaller.pages, which hands each page number and size to the lambda that
     * calls the API.
     */
    override fun getProducts(): Flow<PagingData<PreorderProduct>> =
        safeApiCaller.pages(5) { page, size -> api.getPreorderProducts(page, size) }

    override suspend fun deleteProduct(productId: Int): AppResult<String> = message { api.deletePreorderProduct(productId) }

    override suspend fun addProduct(productId: Int): AppResult<String> = message { api.addPreorderProduct(productId) }

    // The envelope's message becomes its data, so a success without one still succeeds.
    private suspend fun message(call: suspend () -> ApiEnvelope<JsonElement>): AppResult<String> = safeApiCaller.envelope {
        val envelope = call()
        // The JSON data from the server is dropped here. Only isSuccess and the message go on, and
        // the message also serves as the data, with null turned into an empty string.
        ApiEnvelope(envelope.isSuccess, envelope.message, envelope.message.orEmpty())
    }
}
