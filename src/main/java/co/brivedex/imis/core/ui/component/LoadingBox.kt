/*
 * Shows a centred circular progress indicator inside padded space.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisDimens

@Composable
fun LoadingBox(modifier: Modifier = Modifier.fillMaxWidth()) {
    // A caller's modifier replaces the default fillMaxWidth, so it must carry its own size. The
    // padding is added after that modifier.
    Box(modifier.padding(ImisDimens.spacingLg), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
