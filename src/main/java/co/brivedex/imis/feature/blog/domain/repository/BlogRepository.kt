/*
 * Defines the blog data contract. Single fetches return AppResult. The post list is a Flow of
 * PagingData filtered by category ids and an optional query.
 */
package co.brivedex.imis.feature.blog.domain.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.blog.domain.model.BlogPage
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import kotlinx.coroutines.flow.Flow

interface BlogRepository {
    suspend fun getBlogPage(categoryId: Int?): AppResult<BlogPage>

    suspend fun getPostById(postId: Int): AppResult<BlogPost>

    fun getPosts(categoryIds: Set<Int>, query: String?): Flow<PagingData<BlogPost>>
}
