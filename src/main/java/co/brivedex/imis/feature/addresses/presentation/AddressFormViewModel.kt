/*
 * Backs the add and edit address form. An addressId of 0 starts an empty form, and any other id
 * prefills it from the server list. save sends the trimmed fields through SaveAddressUseCase.
 * Field changes and map picks only update the state flow. AddressFormRoute leaves the screen when
 * isSaved turns true.
 */
package co.brivedex.imis.feature.addresses.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.addresses.domain.model.Address
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.SaveAddressUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddressFormViewModel(
    private val addressId: Int,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val saveAddressUseCase: SaveAddressUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(AddressFormUiState())
    val state: StateFlow<AddressFormUiState> = _state.asStateFlow()

    init {
        // The whole list is fetched and searched by id. If the id is absent, the form stays empty
        // with no error.
        if (addressId != 0) viewModelScope.launch {
            when (val result = getAddressesUseCase()) {
                is AppResult.Success -> result.data.firstOrNull { it.id == addressId }?.let { address ->
                    _state.update {
                        it.copy(
                            title = address.title,
                            fullAddress = address.fullAddress,
                            latitude = address.latitude,
                            longitude = address.longitude,
                        )
                    }
                }

                is AppResult.Failure -> _state.update { it.copy(error = result.error.message) }
            }
        }
    }

    fun onTitleChange(title: String) = _state.update { it.copy(title = title) }

    fun onFullAddressChange(fullAddress: String) = _state.update { it.copy(fullAddress = fullAddress) }

    fun onPointPicked(latitude: Double, longitude: Double) =
        _state.update { it.copy(latitude = latitude, longitude = longitude) }

    fun save() {
        val form = _state.value
        // canSave also ensures both coordinates are non-null, which the !! below relies on.
        if (!form.canSave) return
        viewModelScope.launch {
            // isSaving makes canSave false, which disables the Save button until the result
            // arrives.
            _state.update { it.copy(isSaving = true, error = null) }
            // Built from the snapshot taken before launch. trim turns "  Home " into "Home", and
            // reusing addressId makes 0 a create and any other id an update.
            val address = Address(addressId, form.title.trim(), form.fullAddress.trim(), form.latitude!!, form.longitude!!)
            when (val result = saveAddressUseCase(address)) {
                is AppResult.Success -> _state.update { it.copy(isSaving = false, isSaved = true) }
                is AppResult.Failure -> _state.update { it.copy(isSaving = false, error = result.error.message) }
            }
        }
    }
}
