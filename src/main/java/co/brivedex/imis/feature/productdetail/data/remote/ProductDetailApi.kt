/*
 * Retrofit endpoints for one product, each keyed by its id in the path. They read the product,
 * read its FAQs a page at a time, and post a comment or a question. The two posts send the request
 * classes below as bodies, and every response comes wrapped in ApiEnvelope.
 */
package co.brivedex.imis.feature.productdetail.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.productdetail.domain.model.ProductDetail
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductDetailApi {
    @GET("api/products/{id}")
    suspend fun getProduct(@Path("id") productId: Int): ApiEnvelope<ProductDetail>

    /**
     * Page number and size go in the query string; the FAQ use case fixes the size at 10.
     */
    @GET("api/products/{id}/faqs")
    suspend fun getFaqs(
        @Path("id") productId: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiEnvelope<List<ProductFaq>>

    /** Answers the stored comment's id. */
    @POST("api/products/{id}/comments")
    suspend fun sendComment(@Path("id") productId: Int, @Body request: SendCommentRequestDto): ApiEnvelope<Int>

    /** Answers the stored question's id. */
    @POST("api/products/{id}/questions")
    suspend fun sendQuestion(@Path("id") productId: Int, @Body request: SendQuestionRequestDto): ApiEnvelope<Int>
}

/**
 * Body for a comment; the property names serve as the serialized keys as written, since none is
 * renamed.
 */
@Serializable
data class SendCommentRequestDto(
    val score: Int,
    val title: String,
    val comment: String,
    val isAnonymous: Boolean,
)

/**
 * Body for a question, holding only the question text.
 */
@Serializable
data class SendQuestionRequestDto(val question: String)
