/*
 * Lets any code show a snackbar without suspending, by launching showSnackbar in the supplied
 * scope. Screens reach it through LocalImisSnackbar.
 */
package co.brivedex.imis.core.ui.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImisSnackbar(
    val hostState: SnackbarHostState,
    private val scope: CoroutineScope,
) {
    fun show(message: String) {
        scope.launch { hostState.showSnackbar(message, duration = SnackbarDuration.Short) }
    }

    fun showLong(message: String) {
        scope.launch { hostState.showSnackbar(message, duration = SnackbarDuration.Long) }
    }
}

/**
 * Reading this without a provider higher in the tree throws with this message.
 */
val LocalImisSnackbar = staticCompositionLocalOf<ImisSnackbar> { error("No ImisSnackbar provided") }
