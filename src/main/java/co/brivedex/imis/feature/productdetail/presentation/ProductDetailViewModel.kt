/*
 * Holds one product's detail-screen state and loads it on request. load sets a loading state,
 * calls the use case in viewModelScope, and folds the success or failure into the StateFlow that
 * the UI reads.
 */
package co.brivedex.imis.feature.productdetail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.productdetail.domain.model.ProductDetail
import co.brivedex.imis.feature.productdetail.domain.usecase.GetProductDetailUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class ProductDetailUiState(
    val product: ProductDetail? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)

class ProductDetailViewModel(
    private val getProductDetailUseCase: GetProductDetailUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(ProductDetailUiState())
    val state: StateFlow<ProductDetailUiState> = _state.asStateFlow()

    fun load(productId: Int) {
        // Skips the call when that product is already loaded, for example a second load(5) after
        // the first one succeeded. While a load is still running the product is null, so a
        // repeated call starts another request.
        if (_state.value.product?.id == productId) return
        // Replaces the whole state, so an earlier product and error are cleared before the new
        // load starts.
        _state.value = ProductDetailUiState(isLoading = true)
        viewModelScope.launch {
            // Both branches use update, so isLoading returns to false whether the call succeeds or
            // fails.
            when (val result = getProductDetailUseCase(productId)) {
                is AppResult.Success -> _state.update { it.copy(product = result.data, isLoading = false) }
                is AppResult.Failure -> _state.update { it.copy(isLoading = false, errorMessage = result.error.message) }
            }
        }
    }
}
