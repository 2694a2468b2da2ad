/*
 * Drives the blog list screen: category loading and user events update one state flow, and the
 * paged post stream is rebuilt from that state whenever it changes. Categories come from the
 * repository and posts from the use case, filtered by the selected category ids and a non-blank
 * query. One-shot navigation requests go out through a buffered channel, so each is delivered once
 * instead of being replayed like state.
 */
package co.brivedex.imis.feature.blog.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository
import co.brivedex.imis.feature.blog.domain.usecase.GetBlogPostsUseCase
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class BlogViewModel(
    private val getBlogPostsUseCase: GetBlogPostsUseCase,
    private val repository: BlogRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(BlogUiState())
    val state: StateFlow<BlogUiState> = _state.asStateFlow()

    /**
     * Buffered so a send rarely suspends when no collector is active, and receiveAsFlow hands each
     * effect to only one collector.
     */
    private val _effect = Channel<BlogUiEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    // No posts until categories are loaded, or while categories exist but none is selected.
    val posts = _state
        .flatMapLatest { current ->
            if (!current.isCategoriesLoaded) {
                flowOf(PagingData.empty())
            } else if (current.categories.isNotEmpty() && current.selectedCategoryIds.isEmpty()) {
                flowOf(PagingData.empty())
            } else {
                // flatMapLatest cancels the previous paging flow on every state change, so typing
                // a query or picking a category restarts loading. cachedIn keeps the paged data
                // within viewModelScope so collectors share it.
                getBlogPostsUseCase(
                    categoryIds = current.selectedCategoryIds,
                    query = current.query.takeIf { it.isNotBlank() },
                )
            }
        }
        .cachedIn(viewModelScope)

    fun loadCategories(categoryId: Int? = null) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            // Success goes through onEvent so CategoriesLoaded sets isLoading and
            // isCategoriesLoaded together. Failure only clears the loading flag, so
            // isCategoriesLoaded stays false and posts stay empty.
            when (val result = repository.getBlogPage(categoryId)) {
                is AppResult.Success -> onEvent(BlogUiEvent.CategoriesLoaded(result.data.categories))
                is AppResult.Failure -> _state.update { it.copy(isLoading = false) }
            }
        }
    }

    fun onEvent(event: BlogUiEvent) {
        when (event) {
            is BlogUiEvent.QueryChanged -> _state.update { it.copy(query = event.value) }
            is BlogUiEvent.CategoriesSelected -> _state.update {
                it.copy(selectedCategoryIds = event.categoryIds.toImmutableSet(), title = event.title)
            }
            is BlogUiEvent.CategoryClicked -> _state.update {
                // Replaces any multi-selection with just the clicked category.
                it.copy(selectedCategoryIds = persistentSetOf(event.categoryId), title = event.title)
            }
            is BlogUiEvent.PostClicked -> viewModelScope.launch {
                _effect.send(BlogUiEffect.NavigateToPostDetail(event.postId))
            }
            is BlogUiEvent.CategoriesLoaded -> _state.update {
                it.copy(categories = event.categories.toImmutableList(), isLoading = false, isCategoriesLoaded = true)
            }
        }
    }
}
