/*
 * Connects the preorder view model to its screen. It collects the paged items and the removal
 * state, turns each one-shot effect into a snackbar, a navigation callback or a list reload, and
 * passes screen events back to onEvent.
 */
package co.brivedex.imis.feature.preorder.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.paging.compose.collectAsLazyPagingItems
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.preorder.presentation.PreorderUiEffect
import co.brivedex.imis.feature.preorder.presentation.PreorderViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PreorderRoute(
    onNavigateToProduct: (productId: Int) -> Unit,
    onNavigateBack: () -> Unit,
    model: PreorderViewModel = koinViewModel(),
) {
    val products = model.products.collectAsLazyPagingItems()
    val state by model.state.collectAsState()

    // Resolve any res-id fallback message with the current Compose context's locale.
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current

    // A ShowMessage whose message is null or blank shows its fallback string resource instead.
    model.effect.CollectUiEffect { effect ->
        when (effect) {
            is PreorderUiEffect.ShowError -> snackbar.showLong(effect.message)
            is PreorderUiEffect.ShowMessage -> snackbar.show(
                effect.message?.takeIf { it.isNotBlank() } ?: context.getString(effect.fallbackResId)
            )
            is PreorderUiEffect.NavigateToProductDetail -> onNavigateToProduct(effect.productId)
            // refresh reloads the pages from the paging source, so a product just deleted is no
            // longer listed.
            PreorderUiEffect.RefreshList -> products.refresh()
        }
    }

    PreorderScreen(
        products = products,
        state = state,
        onEvent = model::onEvent,
        onNavigateBack = onNavigateBack,
    )
}
