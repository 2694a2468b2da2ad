/*
 * Wraps content in MaterialTheme with a light colour scheme built from ImisColors. Colour slots
 * not set here keep the lightColorScheme defaults, and typography and shapes stay Material's
 * defaults.
 */
package co.brivedex.imis.core.designsystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun ImisTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = ImisColors.brand,
            onPrimary = ImisColors.onBrand,
            background = ImisColors.background,
            surface = ImisColors.surfaceWhite,
            onSurface = ImisColors.onSurface,
            onSurfaceVariant = ImisColors.onSurfaceVariant,
            error = ImisColors.error,
        ),
        content = content,
    )
}
