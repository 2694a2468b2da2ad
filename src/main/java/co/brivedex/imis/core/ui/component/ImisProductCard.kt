package co.brivedex.imis.core.ui.component

import a9.g_2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** Add-to-cart icon content, centred in a box that fills its parent. */
private val productCardLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The explicit iconLg size overrides Icon's default size; the related product card omits
        // it and stays at the default.
        Icon(
            imageVector = g_2.b(),
            contentDescription = stringResource(R.string.a11y_home_add_to_cart),
            tint = ImisColors.textBodyMuted,
            modifier = Modifier.size(ImisDimens.iconLg),
        )
    }
}

/**
 * Every read returns the same lambda, so callers pass an unchanged content reference.
 */
internal val productCardComposable get() = productCardLambda
