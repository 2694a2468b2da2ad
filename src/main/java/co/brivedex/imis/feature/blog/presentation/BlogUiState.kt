/*
 * Holds the blog screen state, the events the screens send, the one-shot effects, and the post
 * detail state. BlogScreen reads isLoading and isCategoriesLoaded to decide whether to draw
 * anything below the search field. A null title falls back to a string resource.
 */
package co.brivedex.imis.feature.blog.presentation

import co.brivedex.imis.feature.blog.domain.model.BlogCategory
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf

data class BlogUiState(
    val categories: ImmutableList<BlogCategory> = persistentListOf(),
    val selectedCategoryIds: ImmutableSet<Int> = persistentSetOf(),
    val title: String? = null,
    val query: String = "",
    val isLoading: Boolean = false,
    val isCategoriesLoaded: Boolean = false,
)

sealed interface BlogUiEvent {
    data class QueryChanged(val value: String) : BlogUiEvent
    data class CategoriesSelected(val categoryIds: Set<Int>, val title: String?) : BlogUiEvent
    data class CategoryClicked(val categoryId: Int, val title: String) : BlogUiEvent
    data class PostClicked(val postId: Int) : BlogUiEvent
    data class CategoriesLoaded(val categories: List<BlogCategory>) : BlogUiEvent
}

/**
 * Effects are one-time actions; BlogRoute turns NavigateToPostDetail into its onNavigateToPost
 * callback.
 */
sealed interface BlogUiEffect {
    data class NavigateToPostDetail(val postId: Int) : BlogUiEffect
}

data class BlogPostDetailUiState(
    val post: BlogPost? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
