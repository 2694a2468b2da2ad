package co.brivedex.imis.feature.addresses.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.addresses.domain.usecase.DeleteAddressUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for [AddressesScreen].
 *
 * Loads the user's saved addresses on [AddressesUiEvent.Load] and handles
 * add, edit, delete and select interactions. Follows the MVI pattern:
 * - [state] → immutable [AddressesUiState] for the screen
 * - [effect] → one-shot [AddressesUiEffect] for navigation and messages
 */
class AddressesViewModel(
    private val getAddressesUseCase: GetAddressesUseCase,
    private val deleteAddressUseCase: DeleteAddressUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(AddressesUiState())

    /** Immutable stream of the current state of the screen. */
    val state: StateFlow<AddressesUiState> = _state.asStateFlow()

    /**
     * Buffered, so send() does not suspend while the buffer has room. Effects sent with no
     * collector wait in the channel, and each one reaches only one collector.
     */
    private val _effect = Channel<AddressesUiEffect>(Channel.BUFFERED)

    /** One-shot side-effect stream (navigation, snack-bar messages, …). */
    val effect: Flow<AddressesUiEffect> = _effect.receiveAsFlow()

    init {
        // Loading starts as soon as the ViewModel is created. Sending Load again reloads the list.
        onEvent(AddressesUiEvent.Load)
    }

    /**
     * Central event dispatcher; routes each [event] to the appropriate handler.
     *
     * @param event the user intent emitted by the UI.
     */
    fun onEvent(event: AddressesUiEvent) {
        when (event) {
            AddressesUiEvent.Load -> loadAddresses()
            AddressesUiEvent.AddNewAddress -> viewModelScope.launch {
                _effect.send(AddressesUiEffect.NavigateToAddressForm)
            }

            is AddressesUiEvent.EditAddress -> viewModelScope.launch {
                _effect.send(AddressesUiEffect.NavigateToEditForm(event.addressId))
            }

            is AddressesUiEvent.DeleteAddress -> deleteAddress(event.addressId)
            is AddressesUiEvent.SelectAddress -> viewModelScope.launch {
                _effect.send(AddressesUiEffect.AddressSelected(event.address))
            }

            AddressesUiEvent.DismissError -> _state.update { it.copy(error = null) }
        }
    }

    /**
     * Loads all saved addresses from the domain and updates the state.
     */
    private fun loadAddresses() {
        viewModelScope.launch {
            // Clears the previous error so a retry does not show a stale message while loading.
            _state.update { it.copy(isLoading = true, error = null) }

            when (val result = getAddressesUseCase()) {
                is AppResult.Success ->
                    _state.update {
                        it.copy(addresses = result.data.toImmutableList(), isLoading = false)
                    }

                is AppResult.Failure -> {
                    // Addresses already loaded are kept, so a failed reload still shows the last
                    // list.
                    _state.update { it.copy(isLoading = false, error = result.error.message) }
                    // A null message is sent as an empty string.
                    _effect.send(
                        AddressesUiEffect.ShowError(
                            result.error.message ?: "",
                        )
                    )
                }
            }
        }
    }

    /**
     * Deletes the address with the provided [addressId], removes it from
     * the local state and emits [AddressesUiEffect.ShowMessage] on success
     * or [AddressesUiEffect.ShowError] on failure.
     */
    private fun deleteAddress(addressId: Int) {
        viewModelScope.launch {
            when (val result = deleteAddressUseCase(addressId)) {
                is AppResult.Success -> {
                    // The entry is removed locally instead of reloading the list. Every entry with
                    // this id is dropped, and an unknown id leaves the list unchanged.
                    _state.update { state ->
                        state.copy(
                            addresses = state.addresses.filter {
                                it.id != addressId
                            }.toImmutableList(),
                        )
                    }

                    // A null or blank message, such as "  ", sends no effect.
                    result.data
                        ?.takeIf { it.isNotBlank() }
                        ?.let { message ->
                            _effect.send(AddressesUiEffect.ShowMessage(message))
                        }
                }
                is AppResult.Failure -> {
                    // Only the error changes. The list and the loading flag are left as they were.
                    _state.update { it.copy(error = result.error.message) }

                    _effect.send(
                        AddressesUiEffect.ShowError(
                            result.error.message ?: ""
                        ),
                    )
                }
            }
        }
    }
}
