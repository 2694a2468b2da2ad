/*
 * Collects a one-off effect flow while the caller stays in composition, restarting only when a
 * different flow instance is passed.
 */
package co.brivedex.imis.core.ui.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

@Composable
fun <T> Flow<T>.CollectUiEffect(onEffect: suspend (T) -> Unit) {
    // A new onEffect lambda takes effect without restarting collection.
    val handler by rememberUpdatedState(onEffect)
    LaunchedEffect(this) {
        collect { handler(it) }
    }
}
