/*
 * Form state for adding or editing one address.
 */
package co.brivedex.imis.feature.addresses.presentation

data class AddressFormUiState(
    val title: String = "",
    val fullAddress: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isSaving: Boolean = false,
    val isSaved: Boolean = false,
    val error: String? = null,
) {
    /**
     * False while saving or when any field is blank or missing; for example, a title of "  " fails
     * isNotBlank.
     */
    val canSave: Boolean
        get() = title.isNotBlank() && fullAddress.isNotBlank() && latitude != null && longitude != null && !isSaving
}
