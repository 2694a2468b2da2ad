/*
 * Passes the category ids and query straight to BlogRepository.getPosts and returns its paged Flow
 * unchanged.
 */
package co.brivedex.imis.feature.blog.domain.usecase

import androidx.paging.PagingData
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository
import kotlinx.coroutines.flow.Flow

class GetBlogPostsUseCase(private val repository: BlogRepository) {
    operator fun invoke(categoryIds: Set<Int>, query: String?): Flow<PagingData<BlogPost>> =
        repository.getPosts(categoryIds, query)
}
