/*
 * Runs a screen where a user redeems a club code, either scanned by the camera or typed by hand.
 * UI events enter through onEvent, which either changes a single immutable state held in a
 * StateFlow or sends one-off effects (errors, navigation) through a channel. Both input paths end
 * in submitCode, which calls the repository and publishes the result into state. The back action
 * unwinds one layer at a time: an open result first, then manual entry, then leaving the screen.
 */
package co.brivedex.imis.feature.home.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.RefreshAppConfigUseCase
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.home.domain.repository.ClubRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClubBarcodeScannerViewModel(
    private val clubRepository: ClubRepository,
    private val refreshAppConfigUseCase: RefreshAppConfigUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(ClubBarcodeScannerUiState())
    val state: StateFlow<ClubBarcodeScannerUiState> = _state.asStateFlow()

    /**
     * Effects are not replayed like state; receiveAsFlow hands each effect to a single collector,
     * and the buffer lets sends made before collection starts wait instead of suspending.
     */
    private val _effect = Channel<ClubBarcodeScannerUiEffect>(Channel.BUFFERED)
    val effect: Flow<ClubBarcodeScannerUiEffect> = _effect.receiveAsFlow()

    fun onEvent(event: ClubBarcodeScannerUiEvent) {
        when (event) {
            ClubBarcodeScannerUiEvent.BackClicked -> handleBack()

            ClubBarcodeScannerUiEvent.ToggleTorch -> _state.update { it.copy(torchEnabled = !it.torchEnabled) }

            // Switching mode always clears the typed code and turns the torch off.
            ClubBarcodeScannerUiEvent.ToggleManualEntry -> _state.update {
                it.copy(
                    isManualEntry = !it.isManualEntry,
                    manualCode = "",
                    torchEnabled = false
                )
            }

            is ClubBarcodeScannerUiEvent.ManualCodeChanged -> {
                // Keeps only letters and digits, capped at the code length, so "AB-12 cd 345678 9"
                // becomes "AB12cd3456".
                val sanitized = event.code
                    .filter { it.isLetterOrDigit() }
                    .take(MANUAL_CODE_LENGTH)
                _state.update { it.copy(manualCode = sanitized) }
            }

            ClubBarcodeScannerUiEvent.SubmitManualCode -> {
                val code = _state.value.manualCode
                // The sanitizer already caps the length, so this only rejects codes that are too
                // short, showing an error without calling the repository.
                if (code.length != MANUAL_CODE_LENGTH) {
                    viewModelScope.launch {
                        _effect.send(ClubBarcodeScannerUiEffect.ShowError(R.string.club_scanner_code_length_error))
                    }
                } else {
                    submitCode(code)
                }
            }

            is ClubBarcodeScannerUiEvent.BarcodeDetected -> {
                // Camera detections are dropped while the state reports scanning paused;
                // submitCode adds a second guard while a request is in flight.
                if (!_state.value.isScanningPaused) {
                    submitCode(event.code)
                }
            }

            ClubBarcodeScannerUiEvent.DismissResult -> _state.update {
                it.copy(
                    result = null,
                    manualCode = ""
                )
            }

            ClubBarcodeScannerUiEvent.CameraPermissionGranted -> _state.update { it.copy(hasCameraPermission = true) }
            ClubBarcodeScannerUiEvent.CameraPermissionDenied -> _state.update { it.copy(hasCameraPermission = false) }
        }
    }

    /**
     * Reads a snapshot to pick one action, so a single back press closes only the topmost layer.
     */
    private fun handleBack() {
        val current = _state.value
        when {
            current.result != null -> _state.update { it.copy(result = null, manualCode = "") }
            current.isManualEntry -> _state.update { it.copy(isManualEntry = false, manualCode = "") }
            else -> viewModelScope.launch { _effect.send(ClubBarcodeScannerUiEffect.NavigateBack) }
        }
    }

    private fun submitCode(code: String) {
        // A repeated submission is ignored while one is already in progress.
        if (_state.value.isSubmitting) return
        viewModelScope.launch {
            _state.update { it.copy(isSubmitting = true) }
            when (val result = clubRepository.submitCode(code)) {
                is AppResult.Failure -> _state.update {
                    it.copy(
                        isSubmitting = false,
                        result = ClubScanResult(
                            success = false,
                            message = result.error.message,
                            awardedCredit = null,
                        ),
                    )
                }

                is AppResult.Success -> {
                    // Successful redemption: reload the app config before showing the result.
                    refreshAppConfigUseCase()
                    // isSubmitting stays true until the config refresh returns, so submissions
                    // made during the refresh are also ignored.
                    _state.update {
                        it.copy(
                            isSubmitting = false,
                            result = ClubScanResult(
                                success = true,
                                message = result.data.message,
                                awardedCredit = result.data.awardedCredit,
                            ),
                        )
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Exact length a typed code must have before it can be submitted.
         */
        const val MANUAL_CODE_LENGTH = 10
    }
}
