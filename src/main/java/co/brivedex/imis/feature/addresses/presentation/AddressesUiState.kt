/*
 * Defines the address list's state, the events the screen sends to AddressesViewModel, and the
 * one-off effects sent back for navigation and messages.
 */
package co.brivedex.imis.feature.addresses.presentation

import co.brivedex.imis.feature.addresses.domain.model.Address
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * When isLoading is true and the list is not empty, the items stay visible; AddressesScreen shows
 * its spinner only for an empty list.
 */
data class AddressesUiState(
    val addresses: ImmutableList<Address> = persistentListOf(),
    val isLoading: Boolean = false,
    val error: String? = null,
)

sealed interface AddressesUiEvent {
    data object Load : AddressesUiEvent
    data object AddNewAddress : AddressesUiEvent
    data class EditAddress(val addressId: Int) : AddressesUiEvent
    data class DeleteAddress(val addressId: Int) : AddressesUiEvent
    data class SelectAddress(val address: Address) : AddressesUiEvent
    data object DismissError : AddressesUiEvent
}

/**
 * AddressesRoute shows ShowMessage as a short snackbar and ShowError as a long one.
 */
sealed interface AddressesUiEffect {
    data object NavigateToAddressForm : AddressesUiEffect
    data class NavigateToEditForm(val addressId: Int) : AddressesUiEffect
    data class AddressSelected(val address: Address) : AddressesUiEffect
    data class ShowMessage(val message: String) : AddressesUiEffect
    data class ShowError(val message: String) : AddressesUiEffect
}
