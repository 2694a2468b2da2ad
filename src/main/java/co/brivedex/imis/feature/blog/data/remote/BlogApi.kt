/*
 * Declares the three blog endpoints: category page, paged post search and a single post. Each one
 * answers with an ApiEnvelope that the repository unwraps.
 */
package co.brivedex.imis.feature.blog.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.blog.domain.model.BlogPage
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BlogApi {
    /**
     * Retrofit leaves a null categoryId out of the query string, so the request then carries no
     * category filter.
     */
    @GET("api/blog")
    suspend fun getBlogPage(@Query("categoryId") categoryId: Int?): ApiEnvelope<BlogPage>

    /** [categoryIds] is comma-separated; empty means every category. */
    @GET("api/blog/posts")
    suspend fun getPosts(
        @Query("categoryIds") categoryIds: String,
        @Query("query") query: String?,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiEnvelope<List<BlogPost>>

    /**
     * The id fills the {id} path segment; for example, 42 requests api/blog/posts/42.
     */
    @GET("api/blog/posts/{id}")
    suspend fun getPostById(@Path("id") postId: Int): ApiEnvelope<BlogPost>
}
