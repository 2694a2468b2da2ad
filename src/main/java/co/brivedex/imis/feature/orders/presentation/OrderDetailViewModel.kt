/*
 * Holds the order detail screen's state as a StateFlow and sends one-off error messages through a
 * buffered channel exposed as a flow. From construction, app config is observed for the life of
 * viewModelScope, and its additional invoice cost is merged into state on its own, apart from any
 * load. A Load event, sent through onEvent or load, starts a coroutine that raises the loading
 * flag, calls the use case and then writes either the order or an error message. DismissError
 * clears only the error and leaves any loaded order in place.
 */
package co.brivedex.imis.feature.orders.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderDetailUseCase

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel صفحهٔ جزئیات سفارش.
 *
 * یک سفارش را با آیدی بارگذاری می‌کند و هزینهٔ اضافی فاکتور را از پیکربندی
 * برنامه دریافت می‌کند.
 */
class OrderDetailViewModel(
    private val getOrderDetailUseCase: GetOrderDetailUseCase,
    observeAppConfigUseCase: ObserveAppConfigUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(OrderDetailUiState())
    val state: StateFlow<OrderDetailUiState> = _state.asStateFlow()

    /**
     * receiveAsFlow hands each effect to a single collector and does not replay it, unlike state,
     * which always gives new collectors its latest value.
     */
    private val _effect = Channel<OrderDetailUiEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    init {
        // هزینهٔ اضافی فاکتور از پیکربندی برنامه خوانده می‌شود؛ اگر پیکربندی
        // یا این بخش آن نباشد، مقدار پیش‌فرض به کار می‌رود.
        observeAppConfigUseCase()
            .onEach { config ->
                _state.update {
                    // copy keeps order, isLoading and error, and update applies its change
                    // atomically, so a config change that arrives during a load does not wipe out
                    // what loadOrder writes.
                    it.copy(
                        additionalInvoiceCost = config?.additionalInvoiceCost
                            ?: AdditionalInvoiceCost()
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun onEvent(event: OrderDetailUiEvent) {
        when (event) {
            is OrderDetailUiEvent.Load -> loadOrder(event.orderId)
            OrderDetailUiEvent.DismissError -> {
                _state.update { it.copy(error = null) }
            }
        }
    }

    /**
     * This is a shortcut for onEvent(Load(orderId)) that follows the same path.
     */
    fun load(orderId: Int) = onEvent(OrderDetailUiEvent.Load(orderId))

    private fun loadOrder(orderId: Int) {
        viewModelScope.launch {
            // Clearing error here lets a retry start without the last message; a previously loaded
            // order stays shown until a success replaces it.
            _state.update { it.copy(isLoading = true, error = null) }
            // Each call launches its own coroutine, so when two loads overlap, whichever finishes
            // last sets order or error.
            when (val result = getOrderDetailUseCase(orderId)) {
                is AppResult.Success -> _state.update {
                    it.copy(order = result.data, isLoading = false)
                }
                is AppResult.Failure -> {
                    // A fixed fallback text is used when the error carries no message, so error is
                    // never null on failure.
                    val message = result.error.message ?: "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0633\u0641\u0627\u0631\u0634"
                    _state.update { it.copy(isLoading = false, error = message) }
                    // The state keeps the message until DismissError, while the effect is
                    // delivered once; send comes after the state update.
                    _effect.send(OrderDetailUiEffect.ShowError(message))
                }
            }
        }
    }
}
