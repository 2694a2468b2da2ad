package co.brivedex.imis.feature.addresses.presentation

/** The picked point (none until located or tapped) and whether "locate me" is looking. */
data class AddressMapPickerUiState(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isLoading: Boolean = false,
)
