/*
 * A clickable product card with name, muted price and an optional add-to-cart button. The add icon
 * can be replaced through a parameter. Its default is a muted add icon of size iconLg, centred in
 * a box that fills the button. ImisRelatedProductCard reuses this card with its own unsized icon.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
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
        // Sized explicitly to iconLg; the related-card version leaves this out.
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = stringResource(R.string.a11y_home_add_to_cart),
            tint = ImisColors.textBodyMuted,
            modifier = Modifier.size(ImisDimens.iconLg),
        )
    }
}

/**
 * Returns the same default icon lambda every time it is read.
 */
internal val productCardComposable get() = productCardLambda

/** A product in a list: its name and price; the add icon, shown when there is [onAddToCart], puts it in the cart. */
@Composable
fun ImisProductCard(
    name: String,
    price: String,
    onClick: () -> Unit,
    onAddToCart: (() -> Unit)?,
    modifier: Modifier = Modifier,
    addIcon: @Composable () -> Unit = productCardComposable,
) {
    // Clicking anywhere on the card calls onClick; the add button handles its own clicks.
    Card(onClick = onClick, modifier = modifier) {
        Column(modifier = Modifier.padding(ImisDimens.spacingSm)) {
            Text(text = name)
            // The price string is shown exactly as passed, with no formatting.
            Text(text = price, color = ImisColors.onSurfaceVariant)
            // A null onAddToCart removes the button entirely rather than disabling it.
            if (onAddToCart != null) IconButton(onClick = onAddToCart, content = addIcon)
        }
    }
}
