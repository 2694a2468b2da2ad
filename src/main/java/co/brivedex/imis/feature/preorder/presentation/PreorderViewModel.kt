/*
 * Drives the preorder list screen. Paged products come straight from the products use case, one
 * pending-removal id lives in a state flow, and one-shot actions (navigate, message, reload) go
 * through a buffered channel. Removal is a two-step handshake: RequestRemove stores the id, and
 * ConfirmRemove consumes it and calls the delete use case.
 */
package co.brivedex.imis.feature.preorder.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import co.brivedex.imis.feature.preorder.domain.usecase.DeletePreorderProductUseCase
import co.brivedex.imis.feature.preorder.domain.usecase.GetPreorderProductsUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the preorder list.
 *
 * The paged product list is a [Flow] (see [products]); only the remove confirmation state
 * lives in [state], and one-shot navigation / messages go through [effect].
 */
class PreorderViewModel(
    getPreorderProductsUseCase: GetPreorderProductsUseCase,
    private val deletePreorderProductUseCase: DeletePreorderProductUseCase,
    private val cartRepository: CartRepository,
) : ViewModel() {

    /**
     * Holds only pendingRemoveProductId, where -1 means no confirmation is pending.
     */
    private val _state = MutableStateFlow(PreorderUiState())
    val state: StateFlow<PreorderUiState> = _state.asStateFlow()

    /**
     * Effects are queued, not conflated, so a message followed by RefreshList both reach the
     * collector, and receiveAsFlow delivers each effect once.
     */
    private val _effect = Channel<PreorderUiEffect>(capacity = Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a screen that collects again reuses
     * them.
     */
    val products = getPreorderProductsUseCase().cachedIn(viewModelScope)

    private fun removeProduct(productId: Int) {
        viewModelScope.launch {
            // On success the message is shown first, then the list is reloaded so the removed item
            // disappears.
            when (val result = deletePreorderProductUseCase(productId)) {
                is AppResult.Success -> {
                    _effect.send(
                        PreorderUiEffect.ShowMessage(
                            fallbackResId = R.string.preorder_remove,
                            message = result.data,
                        )
                    )
                    _effect.send(PreorderUiEffect.RefreshList)
                    return@launch
                }

                is AppResult.Failure ->
                    _effect.send(PreorderUiEffect.ShowError(result.error.message.orEmpty()))
            }
        }
    }

    fun onEvent(event: PreorderUiEvent) {
        when (event) {
            is PreorderUiEvent.ProductClicked ->
                viewModelScope.launch {
                    _effect.send(PreorderUiEffect.NavigateToProductDetail(event.productId))
                }

            is PreorderUiEvent.AddToCart ->
                viewModelScope.launch {
                    _effect.send(
                        when (val result = cartRepository.add(event.productId)) {
                            is AppResult.Success -> PreorderUiEffect.ShowMessage(fallbackResId = R.string.cart_added, message = null)
                            is AppResult.Failure -> PreorderUiEffect.ShowError(result.error.message.orEmpty())
                        }
                    )
                }

            is PreorderUiEvent.RequestRemove ->
                _state.update { it.copy(pendingRemoveProductId = event.productId) }

            PreorderUiEvent.DismissRemoveConfirm ->
                _state.update { it.copy(pendingRemoveProductId = -1) }

            // The id is read before it is cleared, so a repeated ConfirmRemove sees -1 and skips
            // the delete. For example, pending id 42 is deleted once and the state is left at -1.
            PreorderUiEvent.ConfirmRemove -> {
                val productId = _state.value.pendingRemoveProductId
                _state.update { it.copy(pendingRemoveProductId = -1) }
                if (productId >= 0) removeProduct(productId)
            }
        }
    }
}
