package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

import fb.p1_2

/** Leading search icon content of the search field. */
private val searchFieldLambda: @Composable () -> Unit = {
    Icon(
        imageVector = p1_2.a(),
        contentDescription = null,
        tint = ImisColors.onSurfaceVariant,
        modifier = Modifier.size(ImisDimens.spacingXl),
    )
}

/**
 * Returns one shared lambda; its null content description marks the icon as decorative, so
 * accessibility services skip it.
 */
internal val searchFieldComposable get() = searchFieldLambda
