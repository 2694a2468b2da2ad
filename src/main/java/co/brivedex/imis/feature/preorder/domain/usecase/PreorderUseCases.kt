/*
 * Three thin use cases over the preorder repository, each passing its call through unchanged. One
 * returns the paged product flow. The other two delete or add a product by id and return the
 * server's message as an AppResult.
 */
package co.brivedex.imis.feature.preorder.domain.usecase

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.preorder.domain.model.PreorderProduct
import co.brivedex.imis.feature.preorder.domain.repository.PreorderRepository
import kotlinx.coroutines.flow.Flow

class GetPreorderProductsUseCase(private val repository: PreorderRepository) {
    operator fun invoke(): Flow<PagingData<PreorderProduct>> = repository.getProducts()
}

class DeletePreorderProductUseCase(private val repository: PreorderRepository) {
    suspend operator fun invoke(productId: Int): AppResult<String> = repository.deleteProduct(productId)
}

class AddPreorderProductUseCase(private val repository: PreorderRepository) {
    suspend operator fun invoke(productId: Int): AppResult<String> = repository.addProduct(productId)
}
