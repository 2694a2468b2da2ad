package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R

/** Content of the retry outlined button. */
private val errorRetryLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.error_retry))
}

/**
 * Returns the single shared retry content, so its reference stays stable across recompositions.
 */
internal val errorRetryComposable get() = errorRetryLambda
