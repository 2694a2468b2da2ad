/*
 * State for a product's paged question list: loading flags, the next page, whether more pages
 * remain, and the one expanded FAQ. A separate error effect carries one-shot error messages.
 */
package co.brivedex.imis.feature.productdetail.presentation

import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ProductQuestionsUiState(
    val productId: Int = 0,
    val faqs: ImmutableList<ProductFaq> = persistentListOf(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val nextPage: Int = 1,
    val hasMore: Boolean = true,
    val expandedFaqId: Int? = null,
) {
    /**
     * Advances only the page counter, for example from 1 to 2; faqs and hasMore are left as they
     * are.
     */
    fun withNextPage(): ProductQuestionsUiState = copy(nextPage = nextPage + 1)
}

sealed interface ProductQuestionsUiEffect {
    data class ShowError(val message: String) : ProductQuestionsUiEffect
}
