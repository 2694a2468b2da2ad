package co.brivedex.imis.feature.blog.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.blog.data.remote.BlogApi
import co.brivedex.imis.feature.blog.domain.model.BlogPost

/** Pages are numbered from 1; a page shorter than [PAGE_SIZE] is the last. */
class BlogPostsPagingSource(
    private val api: BlogApi,
    private val safeApiCaller: SafeApiCaller,
    private val categoryIds: Set<Int>,
    private val query: String?,
) : PagingSource<Int, BlogPost>() {
    override fun getRefreshKey(state: PagingState<Int, BlogPost>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BlogPost> {
        val page = params.key ?: 1
        val result = safeApiCaller.envelope {
            api.getPosts(categoryIds.joinToString(","), query, page, PAGE_SIZE)
        }
        return when (result) {
            is AppResult.Success -> LoadResult.Page(
                data = result.data,
                prevKey = null,
                nextKey = if (result.data.size < PAGE_SIZE) null else page + 1,
            )
            is AppResult.Failure -> LoadResult.Error(Exception(result.error.message))
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
