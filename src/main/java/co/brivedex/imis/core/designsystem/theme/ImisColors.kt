/*
 * These are fixed ARGB colours; ImisTheme maps all but textBodyMuted into the Material light
 * colour scheme.
 */
package co.brivedex.imis.core.designsystem.theme

import androidx.compose.ui.graphics.Color

object ImisColors {
    val brand = Color(0xFF1B5E9E)
    val onBrand = Color(0xFFFFFFFF)
    val surfaceWhite = Color(0xFFFFFFFF)
    val background = Color(0xFFF5F6F8)
    val onSurface = Color(0xFF1C1C1E)
    val onSurfaceVariant = Color(0xFF5F6368)
    val textBodyMuted = Color(0xFF8A8F98)
    val error = Color(0xFFC62828)
}
