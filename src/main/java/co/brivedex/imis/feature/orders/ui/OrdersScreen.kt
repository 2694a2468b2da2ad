/*
 * Shows a searchable, paged list of orders: a top bar, a single-line search field bound to the
 * model's query, and a lazy column of order rows. Typed text goes straight to the model's
 * onQueryChange. Rows come from the model's paging flow, and a loading row is added at the end.
 * Tapping a row hands that order's id to the caller, and back calls onNavigateBack.
 */
package co.brivedex.imis.feature.orders.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.feature.orders.presentation.OrdersViewModel
import co.brivedex.imis.feature.orders.ui.`ComposableSingletons$OrdersScreenKt` as Singletons
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrdersScreen(
    onOrderClick: (orderId: Int) -> Unit,
    onNavigateBack: () -> Unit,
    model: OrdersViewModel = koinViewModel(),
) {
    // The text field shows whatever the model's query flow holds, so every keystroke round-trips
    // through onQueryChange before it appears.
    val query by model.query.collectAsState()
    // collectAsLazyPagingItems turns the model's paging flow into items the LazyColumn can index,
    // along with their load states.
    val orders = model.orders.collectAsLazyPagingItems()
    Column {
        TopAppBar(
            title = Singletons.`lambda$1963374062`,
            navigationIcon = { IconButton(onClick = onNavigateBack, content = Singletons.`lambda$-740151666`) },
        )
        OutlinedTextField(
            value = query,
            onValueChange = model::onQueryChange,
            modifier = Modifier.fillMaxWidth().padding(ImisDimens.spacingLg),
            placeholder = Singletons.`lambda$412972451`,
            leadingIcon = Singletons.`lambda$629012773`,
            singleLine = true,
        )
        LazyColumn {
            // Reading orders[index] also tells paging which item is on screen, which drives later
            // page loads. A null item, one not loaded yet, draws nothing, not even its divider.
            items(orders.itemCount) { index ->
                orders[index]?.let { order ->
                    Column(Modifier.fillMaxWidth().clickable { onOrderClick(order.id) }.padding(ImisDimens.spacingLg)) {
                        Text(order.code)
                        Text(order.status)
                        PriceRow(order.date, order.totalPrice)
                    }
                    HorizontalDivider()
                }
            }
            // One trailing loading row shows during a refresh or the first load as well as while
            // the next page is appended. Prepend loading is not checked.
            if (orders.loadState.refresh is LoadState.Loading || orders.loadState.append is LoadState.Loading) {
                item(content = Singletons.`lambda$75058567`)
            }
        }
    }
}
