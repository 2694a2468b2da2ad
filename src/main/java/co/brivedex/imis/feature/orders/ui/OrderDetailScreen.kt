/*
 * Shows one order: a top bar with the order code and a back button, then a loading box, then an
 * item for each order line, then a closing block with an optional extra invoice cost row and a
 * track-order button. The screen starts the load itself. Errors arrive as effects, which the
 * screen shows in a snackbar and then dismisses. orderItemRow, orderSummary and PriceRow draw the
 * priced lines.
 */
package co.brivedex.imis.feature.orders.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.model.OrderItem
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEffect
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEvent
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel
import org.koin.compose.viewmodel.koinViewModel
import co.brivedex.imis.feature.orders.ui.`ComposableSingletons$OrderDetailScreenKt` as Singletons
import coroutine.ScreenRouteLambda
import androidx.compose.runtime.currentComposer

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderDetailScreen(
    orderId: Int,
    onTrackOrder: () -> Unit,
    onNavigateBack: () -> Unit,
    model: OrderDetailViewModel = koinViewModel(),
) {
    val state by model.state.collectAsState()
    val snackbar = LocalImisSnackbar.current
    // Keyed on orderId, so the load runs once per id and runs again only if the screen receives a
    // different id.
    LaunchedEffect(orderId) { model.load(orderId) }
    model.effect.CollectUiEffect { effect ->
        when (effect) {
            is OrderDetailUiEffect.ShowError -> {
                snackbar.showLong(effect.message)
                model.onEvent(OrderDetailUiEvent.DismissError)
            }
        }
    }
    val order = state.order
    val cost = state.additionalInvoiceCost
    Column {
        TopAppBar(
            title = { Text(order?.code.orEmpty()) },
            navigationIcon = { IconButton(onClick = onNavigateBack, content = Singletons.`lambda$1304276129`) },
        )
        if (state.isLoading) LoadingBox()
        // The list is drawn only once an order is present. A null order leaves just the top bar
        // and any loading box.
        if (order != null) {
            LazyColumn(Modifier.padding(horizontal = ImisDimens.spacingLg)) {
                item(content = Singletons.`lambda$-676003169`)
                // Read by index, so the item content captures the order.
                items(order.items.size) { index ->
                    val item = order.items[index]
                    Column {
                        ScreenRouteLambda(9, item).invoke(this, currentComposer, 0)
                    }
                }
                item {
                    Column {
                        ScreenRouteLambda(10, order).invoke(this, currentComposer, 0)
                        // The extra invoice cost row appears only for a positive amount. A zero or
                        // negative amount hides it.
                        if (cost.amount > 0) PriceRow(cost.title, cost.amount)
                    }
                    // The track button sits in the final item, below the closing column, and calls
                    // onTrackOrder without any order argument.
                    Button(onClick = onTrackOrder, content = Singletons.`lambda$-1231674649`)
                }
            }
        }
    }
}

@Composable
fun orderItemRow(item: OrderItem, scope: ColumnScope): Any {
    // The price shown is the line total, price times quantity, computed as a Long. Example: a
    // price of 12000 with quantity 3 shows 36000.
    PriceRow(stringResource(R.string.order_item_line, item.title, item.quantity), item.price * item.quantity)
    return Unit
}

@Composable
fun orderSummary(order: Order, scope: ColumnScope): Any {
    // The status and date share one formatted line above the order total.
    Text(stringResource(R.string.order_status_line, order.status, order.date), Modifier.padding(top = ImisDimens.spacingMd))
    PriceRow(stringResource(R.string.order_total), order.totalPrice)
    return Unit
}

@Composable
internal fun PriceRow(label: String, amount: Long) {
    Row(Modifier.fillMaxWidth().padding(vertical = ImisDimens.spacingXs), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Text(stringResource(R.string.order_price, amount))
    }
}
