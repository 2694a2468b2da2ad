/*
 * Shows the club barcode scanner: it asks for camera permission, then shows a live camera, a
 * manual code field or a redemption result, depending on the state. The route collects state from
 * the view model and turns permission answers, back presses and taps into events. It maps effects
 * to navigation or a snackbar. The screen composable holds no state and only renders what the
 * state says.
 */
package co.brivedex.imis.feature.home.ui

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.home.presentation.ClubBarcodeScannerUiEffect
import co.brivedex.imis.feature.home.presentation.ClubBarcodeScannerUiEvent
import co.brivedex.imis.feature.home.presentation.ClubBarcodeScannerUiState
import co.brivedex.imis.feature.home.presentation.ClubBarcodeScannerViewModel
import co.brivedex.imis.stubs.camera.ClubCamera
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ClubBarcodeScannerRoute(navController: NavController, viewModel: ClubBarcodeScannerViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    val snackbar = LocalImisSnackbar.current
    val context = LocalContext.current
    // The permission answer is only reported as an event, and the view model decides which state
    // follows from it.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.onEvent(
            if (granted) ClubBarcodeScannerUiEvent.CameraPermissionGranted else ClubBarcodeScannerUiEvent.CameraPermissionDenied,
        )
    }
    // Keyed on Unit, so the request runs once each time the route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { permission.launch(Manifest.permission.CAMERA) }
    viewModel.effect.CollectUiEffect { effect ->
        when (effect) {
            ClubBarcodeScannerUiEffect.NavigateBack -> navController.popBackStack()
            is ClubBarcodeScannerUiEffect.ShowError -> snackbar.show(context.getString(effect.messageRes))
        }
    }
    // System back is sent to the view model as BackClicked, so the pop happens through the
    // NavigateBack effect rather than at once.
    BackHandler { viewModel.onEvent(ClubBarcodeScannerUiEvent.BackClicked) }
    ClubBarcodeScannerScreen(state, viewModel::onEvent)
}

@Composable
private fun ClubBarcodeScannerScreen(state: ClubBarcodeScannerUiState, onEvent: (ClubBarcodeScannerUiEvent) -> Unit) {
    val result = state.result
    Column(
        modifier = Modifier.fillMaxSize().padding(ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
    ) {
        Text(text = stringResource(R.string.club_scanner_title), style = MaterialTheme.typography.titleLarge)
        // The first matching branch wins. A result hides the manual field and the camera, manual
        // entry hides the camera, and without permission only a notice is shown.
        when {
            result != null -> {
                // The server's message comes first. Without it, a success shows the accepted text
                // and a failure shows the generic error.
                Text(text = result.message ?: stringResource(if (result.success) R.string.club_scanner_accepted else R.string.error_unknown))
                // The credit line appears only when the server sent a credit, and the credit is
                // formatted into the club_scanner_credit string.
                result.awardedCredit?.let { Text(text = stringResource(R.string.club_scanner_credit, it)) }
                Button(onClick = { onEvent(ClubBarcodeScannerUiEvent.DismissResult) }) {
                    Text(text = stringResource(R.string.common_close))
                }
            }
            state.isManualEntry -> {
                OutlinedTextField(
                    value = state.manualCode,
                    onValueChange = { onEvent(ClubBarcodeScannerUiEvent.ManualCodeChanged(it)) },
                    label = { Text(text = stringResource(R.string.club_scanner_code)) },
                )
                // Disabled while isSubmitting is true, which blocks repeated taps during a
                // request.
                Button(onClick = { onEvent(ClubBarcodeScannerUiEvent.SubmitManualCode) }, enabled = !state.isSubmitting) {
                    Text(text = stringResource(R.string.club_scanner_submit))
                }
            }
            state.hasCameraPermission -> {
                // The camera is composed only with permission and only while neither a result nor
                // manual entry is shown. Each detected code is passed on as BarcodeDetected.
                ClubCamera(
                    torchEnabled = state.torchEnabled,
                    onBarcodeDetected = { onEvent(ClubBarcodeScannerUiEvent.BarcodeDetected(it)) },
                    modifier = Modifier.fillMaxWidth().height(240.dp),
                )
                TextButton(onClick = { onEvent(ClubBarcodeScannerUiEvent.ToggleTorch) }) {
                    // The label names the opposite action, so the torch-off text shows while the
                    // torch is on.
                    Text(text = stringResource(if (state.torchEnabled) R.string.club_scanner_torch_off else R.string.club_scanner_torch_on))
                }
            }
            else -> Text(text = stringResource(R.string.club_scanner_no_camera))
        }
        // While a result is shown, the mode toggle is hidden, and Close is the only way on.
        if (result == null) {
            TextButton(onClick = { onEvent(ClubBarcodeScannerUiEvent.ToggleManualEntry) }) {
                Text(text = stringResource(if (state.isManualEntry) R.string.club_scanner_scan else R.string.club_scanner_type))
            }
        }
    }
}
