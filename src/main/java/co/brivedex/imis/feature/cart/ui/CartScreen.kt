/*
 * Draws the cart summary as four lines of text: item count, total price, discount and payable
 * amount. Each value is formatted through its own string resource. The composable returns Unit as
 * its result.
 */
package co.brivedex.imis.feature.cart.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.feature.cart.presentation.CartUiState

@Composable
fun cartSummaryItem(state: CartUiState, scope: LazyItemScope): Any {
    Column(Modifier.padding(ImisDimens.spacingLg)) {
        Text(stringResource(R.string.cart_item_count, state.itemCount))
        Text(stringResource(R.string.cart_total_price, state.totalPrice))
        Text(stringResource(R.string.cart_discount, state.discount))
        Text(stringResource(R.string.cart_payable, state.payable))
    }
    return Unit
}
