/*
 * A white modal bottom sheet with a title row and a close icon above the caller's content. The
 * close button and the sheet's own dismiss request both call the same onDismiss. This lets the
 * caller handle every way of closing in one place. The close icon is a shared private lambda.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** Close icon content of the bottom sheet. */
private val bottomSheetCloseLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, stringResource(R.string.common_close), tint = ImisColors.onSurfaceVariant)
}

/**
 * Returns the same lambda instance on each read.
 */
internal val bottomSheetCloseComposable get() = bottomSheetCloseLambda

/** A modal sheet with a title row whose close button dismisses it, above [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImisBottomSheet(title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // Swiping the sheet away or tapping outside it calls onDismiss, just like the close button.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = ImisColors.surfaceWhite) {
        // Fills the width with side padding and centres the title and icon vertically.
        Row(Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the title all the width left over, which keeps the close icon at the
            // end.
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            IconButton(onClick = onDismiss, content = bottomSheetCloseComposable)
        }
        // Caller content runs in the sheet's ColumnScope, directly under the title row.
        content()
    }
}
