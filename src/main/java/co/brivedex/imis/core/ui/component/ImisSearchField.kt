package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** Leading search icon content of the search field. */
private val searchFieldLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Search,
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

/** A one-line search box with the search icon in front. */
@Composable
fun ImisSearchField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier = Modifier) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(placeholder) },
        leadingIcon = searchFieldComposable,
        singleLine = true,
    )
}
