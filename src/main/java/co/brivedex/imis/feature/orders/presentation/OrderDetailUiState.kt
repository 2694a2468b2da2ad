/*
 * Defines the order detail screen's state, its two events and its one effect. The order stays null
 * until it is loaded, and the extra invoice cost defaults to a fresh AdditionalInvoiceCost.
 */
package co.brivedex.imis.feature.orders.presentation

import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.feature.orders.domain.model.Order

data class OrderDetailUiState(
    val order: Order? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val additionalInvoiceCost: AdditionalInvoiceCost = AdditionalInvoiceCost(),
)

sealed interface OrderDetailUiEvent {
    data class Load(val orderId: Int) : OrderDetailUiEvent
    data object DismissError : OrderDetailUiEvent
}

sealed interface OrderDetailUiEffect {
    data class ShowError(val message: String) : OrderDetailUiEffect
}
