/*
 * State, events and one-shot effects for the preorder screen. The screen reports taps and dialog
 * choices as PreorderUiEvent values. The effects describe navigation, messages and a list refresh.
 */
package co.brivedex.imis.feature.preorder.presentation

import androidx.annotation.StringRes

/** -1 in [pendingRemoveProductId] means no remove confirmation is open. */
data class PreorderUiState(
    val pendingRemoveProductId: Int = -1,
)

sealed interface PreorderUiEvent {
    data class ProductClicked(val productId: Int) : PreorderUiEvent
    data class RequestRemove(val productId: Int) : PreorderUiEvent
    data class AddToCart(val productId: Int) : PreorderUiEvent
    data object DismissRemoveConfirm : PreorderUiEvent
    /**
     * ConfirmRemove carries no product id; the id awaiting confirmation is held in state as
     * pendingRemoveProductId.
     */
    data object ConfirmRemove : PreorderUiEvent
}

sealed interface PreorderUiEffect {
    data class NavigateToProductDetail(val productId: Int) : PreorderUiEffect
    data class ShowMessage(@StringRes val fallbackResId: Int, val message: String?) : PreorderUiEffect
    data class ShowError(val message: String) : PreorderUiEffect
    data object RefreshList : PreorderUiEffect
}
