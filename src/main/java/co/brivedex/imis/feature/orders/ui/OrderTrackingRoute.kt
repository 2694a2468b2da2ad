/*
 * Shows the tracking view for one order. It asks the injected detail model to load the order and
 * draws the model's state as a top bar, an optional loading box and the order's code and status.
 * Error effects from the model become long snackbars. Back and the details button only call the
 * lambdas passed in, so the navigation graph decides where they lead.
 */
package co.brivedex.imis.feature.orders.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEffect
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel
import co.brivedex.imis.feature.orders.ui.`ComposableSingletons$OrderTrackingRouteKt` as Singletons
import org.koin.compose.viewmodel.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderTrackingRoute(
    orderId: Int,
    onOrderDetails: () -> Unit,
    onNavigateBack: () -> Unit,
    model: OrderDetailViewModel = koinViewModel(),
) {
    // collectAsState recomposes this route each time the model emits a new state.
    val state by model.state.collectAsState()
    val snackbar = LocalImisSnackbar.current
    // Keyed on orderId, so the load runs on first composition and again only when a different id
    // arrives, not on every recomposition.
    LaunchedEffect(orderId) { model.load(orderId) }
    // ShowError is the only effect handled, and its message goes to a long snackbar.
    model.effect.CollectUiEffect { effect ->
        when (effect) {
            is OrderDetailUiEffect.ShowError -> snackbar.showLong(effect.message)
        }
    }
    Column {
        TopAppBar(
            title = Singletons.`lambda$443845262`,
            navigationIcon = { IconButton(onClick = onNavigateBack, content = Singletons.`lambda$1041118702`) },
        )
        // Loading and the order are checked separately, so if the state has both set, the loading
        // box and the order details show together.
        if (state.isLoading) LoadingBox()
        // With no order in state, nothing is drawn below the top bar and the loading box.
        state.order?.let { order ->
            Column(Modifier.padding(ImisDimens.spacingLg)) {
                Text(order.code)
                Text(order.status, style = MaterialTheme.typography.titleMedium)
                Button(onClick = onOrderDetails, content = Singletons.`lambda$-1465674991`)
            }
        }
    }
}
