/*
 * A modal sheet listing product variants as text buttons under a close icon. The sheet keeps no
 * selection state. Picking a variant calls onSelect with its string. The close icon and any
 * outside dismissal both call onDismiss.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

/** Close icon for the variant selection sheet. */
private val variantSelectionSheetCloseLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, stringResource(R.string.common_close))
}

/**
 * Returns the same close-icon lambda instance on each read.
 */
internal val variantSelectionSheetCloseComposable get() = variantSelectionSheetCloseLambda

/** A sheet listing a product's variants; picking one or the close icon calls back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImisVariantSelectionSheet(variants: List<String>, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column {
            // The close icon sits above the list and calls the same onDismiss as swiping the sheet
            // away.
            IconButton(onClick = onDismiss, content = variantSelectionSheetCloseComposable)
            // An empty list leaves only the close icon. Picking a variant does not close the sheet
            // here.
            variants.forEach { variant ->
                TextButton(onClick = { onSelect(variant) }) { Text(variant) }
            }
        }
    }
}
