/*
 * Loads one blog post by id from the repository and exposes the loading flag, the post or an error
 * message as one read-only state flow for the detail screen.
 */
package co.brivedex.imis.feature.blog.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.blog.domain.repository.BlogRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BlogPostDetailViewModel(private val repository: BlogRepository) : ViewModel() {
    private val _state = MutableStateFlow(BlogPostDetailUiState())
    val state: StateFlow<BlogPostDetailUiState> = _state.asStateFlow()

    fun load(postId: Int) {
        viewModelScope.launch {
            // Clearing the error first keeps a retry from showing the old message; an already
            // loaded post stays in state until the new result replaces it.
            _state.update { it.copy(isLoading = true, error = null) }
            when (val result = repository.getPostById(postId)) {
                is AppResult.Success -> _state.update { it.copy(isLoading = false, post = result.data) }
                is AppResult.Failure -> _state.update { it.copy(isLoading = false, error = result.error.message) }
            }
        }
    }
}
