package co.brivedex.imis.core.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R

import fb.i2_2

/** Back icon for the HTML content screen's top bar. */
private val htmlContentBackLambda: @Composable () -> Unit = {
    Icon(i2_2.a(), stringResource(R.string.common_back))
}

/**
 * Every read returns the same lambda, so the back icon content stays reference-stable.
 */
internal val htmlContentBackComposable get() = htmlContentBackLambda
