/*
 * Map picker state: the located point, if any, and whether locating is running.
 */
package co.brivedex.imis.feature.addresses.presentation

data class AddressMapPickerUiState(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isLoading: Boolean = false,
)
