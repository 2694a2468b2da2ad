/*
 * Lets the user choose a point on a map. AddressMapPickerRoute requests location permissions
 * before asking the view model to locate the device, and passes the confirmed point to onPicked.
 * AddressMapPickerScreen keeps the map centre as local state. The view model's located point seeds
 * it, and moving the map changes it.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.location.GeoPoint
import co.brivedex.imis.core.location.LocationPermissions
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.mapPickerBackComposable
import co.brivedex.imis.core.ui.component.mapPickerConfirmComposable
import co.brivedex.imis.core.ui.component.mapPickerMyLocationComposable
import co.brivedex.imis.core.ui.component.mapPickerTitleComposable
import co.brivedex.imis.feature.addresses.presentation.AddressMapPickerUiState
import co.brivedex.imis.feature.addresses.presentation.AddressMapPickerViewModel
import co.brivedex.imis.stubs.map.NeshanMap
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AddressMapPickerRoute(
    onPicked: (GeoPoint) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: AddressMapPickerViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // The result map is not read; locateMe runs after the permission dialog returns, whatever was
    // granted.
    val permissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        viewModel.locateMe()
    }
    AddressMapPickerScreen(
        state = state,
        onLocateMe = {
            permissions.launch(LocationPermissions.requested)
        },
        onConfirm = onPicked,
        onNavigateBack = onNavigateBack,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressMapPickerScreen(
    state: AddressMapPickerUiState,
    onLocateMe: () -> Unit,
    onConfirm: (GeoPoint) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // Keyed on the located coordinates, so a new fix from the view model resets the centre. Map
    // moves between fixes only change this local value. With no fix, the centre starts as null.
    var centre by remember(state.latitude, state.longitude) {
        mutableStateOf(if (state.latitude != null && state.longitude != null) GeoPoint(state.latitude, state.longitude) else null)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = mapPickerTitleComposable,
                navigationIcon = { IconButton(onNavigateBack, content = mapPickerBackComposable) },
                actions = {
                    IconButton(onLocateMe, enabled = !state.isLoading, content = mapPickerMyLocationComposable)
                    IconButton({ centre?.let(onConfirm) }, enabled = centre != null, content = mapPickerConfirmComposable)
                },
            )
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            NeshanMap(centre, { centre = it }, Modifier.fillMaxSize())
            // fillMaxSize replaces LoadingBox's default width, so the spinner covers the whole map
            // while loading.
            if (state.isLoading) LoadingBox(Modifier.fillMaxSize())
        }
    }
}
