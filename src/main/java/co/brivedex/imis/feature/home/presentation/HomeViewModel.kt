/*
 * Loads the home content, keeps the user's cart lines beside it and turns cart and preorder
 * actions into repository calls. The screen reads state from a StateFlow, and one-off snackbar
 * messages go through a buffered channel that is exposed as a flow. Loading starts in init. Every
 * cart change replaces the whole cart list with the lines the server answers.
 */
package co.brivedex.imis.feature.home.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.cart.domain.model.CartLine
import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import co.brivedex.imis.feature.home.data.remote.HomeApi
import co.brivedex.imis.feature.home.domain.model.HomeContent
import co.brivedex.imis.feature.preorder.domain.usecase.AddPreorderProductUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Loading while both are null; [cart] is the cart's lines on the server. */
data class HomeUiState(
    val content: HomeContent? = null,
    val error: String? = null,
    val cart: List<CartLine> = emptyList(),
)

sealed interface HomeUiEvent {
    data class AddToCart(val productId: Int) : HomeUiEvent
    data class SetQuantity(val productId: Int, val quantity: Int) : HomeUiEvent
    data class Preorder(val productId: Int) : HomeUiEvent
}

/** A snackbar: the server's [message], or [fallbackResId] when it sent none. */
data class HomeUiEffect(@StringRes val fallbackResId: Int, val message: String?)

class HomeViewModel(
    private val homeApi: HomeApi,
    private val safeApiCaller: SafeApiCaller,
    private val cartRepository: CartRepository,
    private val addPreorderProductUseCase: AddPreorderProductUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    /**
     * The buffer keeps effects sent while no collector is active, and receiveAsFlow hands each
     * effect to a single collector, so a snackbar is not replayed.
     */
    private val _effect = Channel<HomeUiEffect>(capacity = Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    init {
        load()
    }

    /**
     * Resets to the loading state first, so a retry from the error view drops the old error and
     * cart before the request runs.
     */
    fun load() {
        _state.value = HomeUiState()
        viewModelScope.launch {
            _state.value = when (val result = safeApiCaller.envelope { homeApi.getHome() }) {
                is AppResult.Success -> HomeUiState(content = result.data)
                is AppResult.Failure -> HomeUiState(error = result.error.message)
            }
            // The cart's quantities follow the content; without them the products show their add icons.
            if (_state.value.content != null) updateCart(cartRepository.getLines())
        }
    }

    /**
     * Each event runs in its own coroutine, so two quick taps send two requests, and the cart
     * shows whichever answer is applied last.
     */
    fun onEvent(event: HomeUiEvent) {
        viewModelScope.launch {
            when (event) {
                is HomeUiEvent.AddToCart -> updateCart(cartRepository.add(event.productId))
                is HomeUiEvent.SetQuantity -> updateCart(cartRepository.setQuantity(event.productId, event.quantity))
                is HomeUiEvent.Preorder -> _effect.send(
                    when (val result = addPreorderProductUseCase(event.productId)) {
                        is AppResult.Success -> HomeUiEffect(R.string.preorder_added, result.data)
                        is AppResult.Failure -> HomeUiEffect(R.string.error_unknown, result.error.message)
                    }
                )
            }
        }
    }

    /**
     * A success replaces the cart list and keeps the content. A failure leaves the old cart in
     * place and shows the server's message or the unknown-error text.
     */
    private suspend fun updateCart(result: AppResult<List<CartLine>>) {
        when (result) {
            is AppResult.Success -> _state.update { it.copy(cart = result.data) }
            is AppResult.Failure -> _effect.send(HomeUiEffect(R.string.error_unknown, result.error.message))
        }
    }
}
