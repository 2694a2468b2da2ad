package co.brivedex.imis.core.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors

/** Add-to-cart icon content of the related product card, centred in a box that fills its parent. */
private val relatedProductCardLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // No size modifier, so this icon keeps Icon's default size, unlike the product card
        // variant sized to iconLg.
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = stringResource(R.string.a11y_home_add_to_cart),
            tint = ImisColors.textBodyMuted,
        )
    }
}

/**
 * Every read returns the same shared lambda instance.
 */
internal val relatedProductCardComposable get() = relatedProductCardLambda

/** A product related to the one shown: its name and price; the add icon puts it in the cart. */
@Composable
fun ImisRelatedProductCard(
    name: String,
    price: String,
    onClick: () -> Unit,
    onAddToCart: () -> Unit,
    modifier: Modifier = Modifier,
) = ImisProductCard(name, price, onClick, onAddToCart, modifier, relatedProductCardComposable)
