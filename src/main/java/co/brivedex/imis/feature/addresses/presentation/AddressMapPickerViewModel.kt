package co.brivedex.imis.feature.addresses.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.location.DeviceLocationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for [AddressMapPickerScreen].
 *
 * Holds the picked coordinates and the loading flag of the
 * "locate me" lookup.
 */
class AddressMapPickerViewModel(
    private val deviceLocationProvider: DeviceLocationProvider,
) : ViewModel() {

    private val _state = MutableStateFlow(AddressMapPickerUiState())
    val state: StateFlow<AddressMapPickerUiState> = _state.asStateFlow()

    /** Asks [deviceLocationProvider] for the current location and stores
     * it as the picked point. Sets [isLoading] while the lookup runs; if
     * no location is available the coordinates are cleared. */
    fun locateMe() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val point = deviceLocationProvider.currentLocation()
            // A single update sets both coordinates and clears the flag together, so collectors
            // never see a new latitude paired with an old longitude. A null point leaves both
            // null.
            _state.update { it.copy(latitude = point?.lat, longitude = point?.lng, isLoading = false) }
        }
    }
}
