/*
 * Implements the product detail repository by running each API call through
 * SafeApiCaller.envelope, which turns the enveloped response into an AppResult. Nothing is cached.
 * The only reshaping is that the comment and question arguments are packed into their request DTOs
 * first.
 */
package co.brivedex.imis.feature.productdetail.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.productdetail.data.remote.ProductDetailApi
import co.brivedex.imis.feature.productdetail.data.remote.SendCommentRequestDto
import co.brivedex.imis.feature.productdetail.data.remote.SendQuestionRequestDto
import co.brivedex.imis.feature.productdetail.domain.model.ProductDetail
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository

class DefaultProductDetailRepository(
    private val api: ProductDetailApi,
    private val safeApiCaller: SafeApiCaller,
) : ProductDetailRepository {
    /**
     * Each failure from the call or the envelope reaches the caller as the AppResult that envelope
     * produces, not as a thrown exception here.
     */
    override suspend fun getProduct(productId: Int): AppResult<ProductDetail> =
        safeApiCaller.envelope { api.getProduct(productId) }

    override suspend fun getFaqs(productId: Int, page: Int, pageSize: Int): AppResult<List<ProductFaq>> =
        safeApiCaller.envelope { api.getFaqs(productId, page, pageSize) }

    /**
     * Arguments map into SendCommentRequestDto by position: score, title, comment, isAnonymous.
     * Reordering either side would silently swap the two String fields, title and comment.
     */
    override suspend fun sendComment(productId: Int, score: Int, title: String, comment: String, isAnonymous: Boolean): AppResult<Int> =
        safeApiCaller.envelope { api.sendComment(productId, SendCommentRequestDto(score, title, comment, isAnonymous)) }

    override suspend fun sendQuestion(productId: Int, question: String): AppResult<Int> =
        safeApiCaller.envelope { api.sendQuestion(productId, SendQuestionRequestDto(question)) }
}
