/*
 * Shows an error message and a retry button. The text is centred in a padded column. The retry
 * button's label comes from a private lambda shared through an internal getter.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** Content of the retry outlined button. */
private val errorRetryLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.error_retry))
}

/**
 * Returns the same private lambda object on every read, so callers share one instance.
 */
internal val errorRetryComposable get() = errorRetryLambda

/** A message and, under it, the retry button. */
@Composable
fun ErrorView(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier.fillMaxWidth()) {
    // Padding is added after the caller's modifier, so a custom modifier drops the default full
    // width but still gets the padding.
    Column(modifier.padding(ImisDimens.spacingLg), horizontalAlignment = Alignment.CenterHorizontally) {
        // The message is shown as given, with no check for empty text.
        Text(message, color = ImisColors.error)
        // Each click calls onRetry directly; the view keeps no state of its own.
        OutlinedButton(onClick = onRetry, content = errorRetryComposable)
    }
}
