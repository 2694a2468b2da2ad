/*
 * Provides spacing steps of 4, 8, 12, 16 and 24 dp and two icon sizes of 20 and 28 dp.
 */
package co.brivedex.imis.core.designsystem.theme

import androidx.compose.ui.unit.dp

object ImisDimens {
    val spacingXs = 4.dp
    val spacingSm = 8.dp
    val spacingMd = 12.dp
    val spacingLg = 16.dp
    val spacingXl = 24.dp
    val iconMd = 20.dp
    val iconLg = 28.dp
}
