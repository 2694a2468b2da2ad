/*
 * Defines the club scanner's screen state, the user events the screen sends and the one-off
 * effects it receives.
 */
package co.brivedex.imis.feature.home.presentation

import androidx.annotation.StringRes

data class ClubBarcodeScannerUiState(
    val hasCameraPermission: Boolean = false,
    val torchEnabled: Boolean = false,
    val isManualEntry: Boolean = false,
    val manualCode: String = "",
    val isSubmitting: Boolean = false,
    val result: ClubScanResult? = null,
) {
    /**
     * This is true while a request is in flight, while manual entry is open or while a result is
     * shown. For example, manual entry with no result still pauses scanning.
     */
    val isScanningPaused: Boolean get() = isSubmitting || isManualEntry || result != null
}

/**
 * When message is null, the screen falls back to a generic accepted or error text, chosen by
 * success.
 */
data class ClubScanResult(
    val success: Boolean,
    val message: String?,
    val awardedCredit: Long?,
)

sealed interface ClubBarcodeScannerUiEvent {
    data object BackClicked : ClubBarcodeScannerUiEvent
    data object ToggleTorch : ClubBarcodeScannerUiEvent
    data object ToggleManualEntry : ClubBarcodeScannerUiEvent
    data class ManualCodeChanged(val code: String) : ClubBarcodeScannerUiEvent
    data object SubmitManualCode : ClubBarcodeScannerUiEvent
    data class BarcodeDetected(val code: String) : ClubBarcodeScannerUiEvent
    data object DismissResult : ClubBarcodeScannerUiEvent
    data object CameraPermissionGranted : ClubBarcodeScannerUiEvent
    data object CameraPermissionDenied : ClubBarcodeScannerUiEvent
}

sealed interface ClubBarcodeScannerUiEffect {
    data class ShowError(@StringRes val messageRes: Int) : ClubBarcodeScannerUiEffect
    data object NavigateBack : ClubBarcodeScannerUiEffect
}
