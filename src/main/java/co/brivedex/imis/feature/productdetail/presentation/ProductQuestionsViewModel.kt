/*
 * Loads a product's FAQs page by page into one state flow and reports failures once each, as error
 * effects on a buffered channel. load starts a product from page 1 with a fresh state. loadMore
 * asks for the state's nextPage while hasMore is true and no request is pending. Both go through
 * fetchPage, which merges each result into state. toggleFaq keeps at most one FAQ expanded.
 */
package co.brivedex.imis.feature.productdetail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.productdetail.domain.usecase.GetProductFaqsUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductQuestionsViewModel(
    private val getFaqsUseCase: GetProductFaqsUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(ProductQuestionsUiState())
    val state: StateFlow<ProductQuestionsUiState> = _state.asStateFlow()

    private val _effect = Channel<ProductQuestionsUiEffect>(Channel.BUFFERED)
    val effect: Flow<ProductQuestionsUiEffect> = _effect.receiveAsFlow()

    fun load(productId: Int) {
        // The same product with FAQs already loaded is left as is, so coming back to the screen
        // does not refetch. A new productId or an empty list starts over.
        if (_state.value.productId == productId && _state.value.faqs.isNotEmpty()) return
        // This builds a new state instead of copying, so the list, expansion and paging of an
        // earlier product are dropped.
        _state.update { ProductQuestionsUiState(isLoading = true, productId = productId) }
        fetchPage(productId, page = 1)
    }

    fun loadMore() {
        val current = _state.value
        // This stops a second request while one is pending, and stops requests once a short page
        // has ended the list.
        if (!current.hasMore || current.isLoadingMore) return
        _state.update { it.copy(isLoadingMore = true) }
        fetchPage(current.productId, current.nextPage)
    }

    fun toggleFaq(faqId: Int) {
        // Tapping the expanded FAQ collapses it, and tapping another one takes its place.
        _state.update { it.copy(expandedFaqId = if (it.expandedFaqId == faqId) null else faqId) }
    }

    private fun fetchPage(productId: Int, page: Int) {
        viewModelScope.launch {
            when (val result = getFaqsUseCase(productId, page)) {
                is AppResult.Success -> {
                    val faqs = result.data
                    _state.update {
                        // Page 1 replaces the list and later pages append to it. For example,
                        // pages of 10 and then 4 give 14 items, and hasMore becomes false because
                        // 4 < 10.
                        it.withNextPage().copy(
                            faqs = if (page == 1) faqs.toImmutableList() else (it.faqs + faqs).toImmutableList(),
                            isLoading = false,
                            isLoadingMore = false,
                            // A full page of 10 means more pages may follow.
                            hasMore = faqs.size >= 10,
                        )
                    }
                }
                is AppResult.Failure -> {
                    // Both flags are cleared so a failed page does not block later loadMore calls.
                    // Items already loaded stay.
                    _state.update { it.copy(isLoading = false, isLoadingMore = false) }
                    // A null error message is sent as empty text.
                    _effect.send(ProductQuestionsUiEffect.ShowError(result.error.message.orEmpty()))
                }
            }
        }
    }
}
