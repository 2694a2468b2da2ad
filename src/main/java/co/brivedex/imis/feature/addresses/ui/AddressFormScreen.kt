/*
 * Draws the address form and connects it to AddressFormViewModel. AddressFormRoute obtains the
 * view model with the address id, forwards a point returned by the map picker, and calls onSaved
 * once the state reports a successful save. AddressFormScreen only renders state and raises
 * callbacks. addressFormRow renders the chosen coordinates beside the pick-on-map button.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.feature.addresses.presentation.AddressFormUiState
import co.brivedex.imis.feature.addresses.presentation.AddressFormViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale
import coroutine.ScreenRouteLambda
import androidx.compose.runtime.currentComposer

/**
 * pickedPoint is [latitude, longitude] as stored by the map picker destination, or null until a
 * point has been picked.
 */
@Composable
fun AddressFormRoute(
    addressId: Int,
    pickedPoint: DoubleArray?,
    onPickOnMap: () -> Unit,
    onSaved: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: AddressFormViewModel = koinViewModel { parametersOf(addressId) },
) {
    val state by viewModel.state.collectAsState()
    // A DoubleArray key compares by identity, so each new array from the picker reruns this, even
    // for the same coordinates.
    LaunchedEffect(pickedPoint) { pickedPoint?.let { viewModel.onPointPicked(it[0], it[1]) } }
    // Keyed on isSaved, so onSaved runs when it turns true and not on every recomposition.
    LaunchedEffect(state.isSaved) { if (state.isSaved) onSaved() }

    AddressFormScreen(
        state = state,
        onTitleChange = viewModel::onTitleChange,
        onFullAddressChange = viewModel::onFullAddressChange,
        onPickOnMap = onPickOnMap,
        onSave = viewModel::save,
        onNavigateBack = onNavigateBack,
    )
}

/**
 * Holds no state of its own; every edit goes out through the callbacks and comes back in state.
 */
@Composable
fun AddressFormScreen(
    state: AddressFormUiState,
    onTitleChange: (String) -> Unit,
    onFullAddressChange: (String) -> Unit,
    onPickOnMap: () -> Unit,
    onSave: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    Scaffold(topBar = { AddressesTopBar(R.string.address_form_title, onNavigateBack) }) { padding ->
        Column(
            Modifier.padding(padding).padding(ImisDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
        ) {
            OutlinedTextField(
                value = state.title,
                onValueChange = onTitleChange,
                label = { Text(stringResource(R.string.address_title_label)) },
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = state.fullAddress,
                onValueChange = onFullAddressChange,
                label = { Text(stringResource(R.string.address_full_label)) },
                modifier = Modifier.fillMaxWidth(),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                ScreenRouteLambda(1, state).invoke(this, currentComposer, 0)
                TextButton(onPickOnMap) { Text(stringResource(R.string.address_pick_on_map)) }
            }
            state.error?.let { Text(it, color = ImisColors.error) }
            // Disabled until canSave holds, which also blocks repeat taps while a save is running.
            Button(onSave, Modifier.fillMaxWidth(), enabled = state.canSave) {
                Text(stringResource(R.string.address_save))
            }
        }
    }
}

/**
 * Shows the point with five decimals in Locale.US, so the separator is a dot whatever the device
 * locale; for example, 35.6892 and 51.389 become "35.68920, 51.38900". With either coordinate
 * null, it shows the no-point text. weight(1f) gives the text the row's free width beside the
 * button.
 */
@Composable
fun addressFormRow(state: AddressFormUiState, scope: RowScope): Any {
    with(scope) {
        Text(
            text = if (state.latitude != null && state.longitude != null) {
                String.format(Locale.US, "%.5f, %.5f", state.latitude, state.longitude)
            } else {
                stringResource(R.string.address_no_point)
            },
            modifier = Modifier.weight(1f),
        )
    }
    return Unit
}
