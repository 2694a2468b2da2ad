package co.brivedex.imis.feature.preorder.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.preorder.domain.repository.PreorderRepository

class DeletePreorderProductUseCase(private val repository: PreorderRepository) {
    suspend operator fun invoke(productId: Int): AppResult<String> = repository.deleteProduct(productId)
}
