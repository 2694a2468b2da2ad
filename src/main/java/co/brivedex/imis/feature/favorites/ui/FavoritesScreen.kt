/*
 * Draws each favorite name as a line of text in one padded column and returns Unit. An empty list
 * leaves the padded column empty.
 */
package co.brivedex.imis.feature.favorites.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisDimens

@Composable
fun favoritesItems(names: List<String>, scope: LazyItemScope): Any {
    Column(Modifier.padding(ImisDimens.spacingLg)) {
        names.forEach { Text(it) }
    }
    return Unit
}
