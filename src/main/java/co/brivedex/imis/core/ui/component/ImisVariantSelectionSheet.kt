package co.brivedex.imis.core.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R

import ef.a_2

/** Close icon for the variant selection sheet. */
private val variantSelectionSheetCloseLambda: @Composable () -> Unit = {
    Icon(a_2.b(), stringResource(R.string.common_close))
}

/**
 * One shared close-icon lambda; unlike the bottom sheet's, it sets no tint, so Icon's default tint
 * applies.
 */
internal val variantSelectionSheetCloseComposable get() = variantSelectionSheetCloseLambda
