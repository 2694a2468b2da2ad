package co.brivedex.imis.core.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors

import ef.a_2

/** Close icon content of the bottom sheet. */
private val bottomSheetCloseLambda: @Composable () -> Unit = {
    Icon(a_2.b(), stringResource(R.string.common_close), tint = ImisColors.onSurfaceVariant)
}

/**
 * Returns one shared close-icon lambda, created once with a fixed onSurfaceVariant tint.
 */
internal val bottomSheetCloseComposable get() = bottomSheetCloseLambda
