package co.brivedex.imis.feature.preorder.domain.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.preorder.domain.model.PreorderProduct
import kotlinx.coroutines.flow.Flow

interface PreorderRepository {
    fun getProducts(): Flow<PagingData<PreorderProduct>>

    /** Success carries the server's message (blank when it sent none). */
    suspend fun deleteProduct(productId: Int): AppResult<String>

    /** Success carries the server's message, as [deleteProduct]'s does. */
    suspend fun addProduct(productId: Int): AppResult<String>
}
