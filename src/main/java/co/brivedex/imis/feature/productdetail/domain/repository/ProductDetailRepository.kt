/*
 * Domain contract for reading a product and its FAQ pages and for posting comments and questions;
 * every call suspends and reports through AppResult.
 */
package co.brivedex.imis.feature.productdetail.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.productdetail.domain.model.ProductDetail
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq

interface ProductDetailRepository {
    suspend fun getProduct(productId: Int): AppResult<ProductDetail>

    /**
     * page and pageSize pass straight through to the API's query parameters.
     */
    suspend fun getFaqs(productId: Int, page: Int, pageSize: Int): AppResult<List<ProductFaq>>

    /**
     * The Int result is the id the API returns for the stored comment.
     */
    suspend fun sendComment(productId: Int, score: Int, title: String, comment: String, isAnonymous: Boolean): AppResult<Int>

    suspend fun sendQuestion(productId: Int, question: String): AppResult<Int>
}
