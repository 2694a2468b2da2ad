/*
 * Implements BlogRepository over BlogApi. Single calls go through SafeApiCaller.envelope, which
 * turns the ApiEnvelope into an AppResult. The post list goes through SafeApiCaller.pages, which
 * is handed a page-loading lambda.
 */
package co.brivedex.imis.feature.blog.data.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.blog.data.remote.BlogApi
import co.brivedex.imis.feature.blog.domain.model.BlogPage
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository
import kotlinx.coroutines.flow.Flow

class DefaultBlogRepository(
    private val api: BlogApi,
    private val safeApiCaller: SafeApiCaller,
) : BlogRepository {
    override suspend fun getBlogPage(categoryId: Int?): AppResult<BlogPage> =
        safeApiCaller.envelope { api.getBlogPage(categoryId) }

    override suspend fun getPostById(postId: Int): AppResult<BlogPost> =
        safeApiCaller.envelope { api.getPostById(postId) }

    /**
     * The id set is joined into the comma string that BlogApi expects, in the set's iteration
     * order: {3, 7} becomes "3,7", and an empty set becomes "", which the API reads as every
     * category. The 10 is the page size passed to pages.
     */
    override fun getPosts(categoryIds: Set<Int>, query: String?): Flow<PagingData<BlogPost>> =
        safeApiCaller.pages(10) { page, size -> api.getPosts(categoryIds.joinToString(","), query, page, size) }
}
