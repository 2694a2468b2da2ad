/*
 * Four use cases that forward to the product detail repository one to one. Only the FAQ use case
 * adds a rule of its own, a fixed page size.
 */
package co.brivedex.imis.feature.productdetail.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.productdetail.domain.model.ProductDetail
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository

class GetProductDetailUseCase(private val repository: ProductDetailRepository) {
    suspend operator fun invoke(productId: Int): AppResult<ProductDetail> = repository.getProduct(productId)
}

class GetProductFaqsUseCase(private val repository: ProductDetailRepository) {
    /**
     * Fixes pageSize at 10, so callers choose only the page number and every FAQ request asks for
     * at most 10 items.
     */
    suspend operator fun invoke(productId: Int, page: Int): AppResult<List<ProductFaq>> =
        repository.getFaqs(productId, page, pageSize = 10)
}

class SendProductCommentUseCase(private val repository: ProductDetailRepository) {
    suspend operator fun invoke(productId: Int, score: Int, title: String, comment: String, isAnonymous: Boolean): AppResult<Int> =
        repository.sendComment(productId, score, title, comment, isAnonymous)
}

class SendProductFaqUseCase(private val repository: ProductDetailRepository) {
    /**
     * Takes only the question text; the resulting Int is the id the API returns for the stored
     * question.
     */
    suspend operator fun invoke(productId: Int, question: String): AppResult<Int> =
        repository.sendQuestion(productId, question)
}
