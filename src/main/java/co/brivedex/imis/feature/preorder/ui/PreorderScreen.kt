/*
 * Draws the paged preorder list and the remove confirmation dialog from state. Every tap is
 * reported as a PreorderUiEvent rather than acted on here. Each loaded row shows a product card,
 * which opens the product or adds it to the cart, beside a remove button. Remove only asks for
 * confirmation, and the dialog appears while the state holds a pending id of zero or more. The
 * title and back icon of the top bar are lambdas taken from the ComposableSingletons class.
 */
package co.brivedex.imis.feature.preorder.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisProductCard
import co.brivedex.imis.feature.preorder.domain.model.PreorderProduct
import co.brivedex.imis.feature.preorder.presentation.PreorderUiEvent
import co.brivedex.imis.feature.preorder.presentation.PreorderUiState

/** `ComposableSingletons$PreorderScreenKt` is the Java class beside this file, so every composable lambda here captures something. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreorderScreen(
    products: LazyPagingItems<PreorderProduct>,
    state: PreorderUiState,
    onEvent: (PreorderUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // Read once per composition; both top-bar lambdas come from this one instance.
    val singletons = `ComposableSingletons$PreorderScreenKt`.INSTANCE
    @Suppress("UNCHECKED_CAST")
    val backIcon = singletons.`getLambda$302165838$preorder_release`() as @Composable () -> Unit
    // Resolved once outside the list, so every row's remove button reuses the same string instead
    // of looking it up per item.
    val remove = stringResource(R.string.preorder_remove_action)
    Column {
        TopAppBar(
            title = singletons.`getLambda$944273390$preorder_release`() as @Composable () -> Unit,
            navigationIcon = { IconButton(onClick = onNavigateBack, content = backIcon) },
        )
        LazyColumn {
            // A null item, a placeholder not loaded yet, draws nothing, and reading an index lets
            // paging load the pages around it.
            items(products.itemCount) { index ->
                products[index]?.let { product ->
                    val open = { onEvent(PreorderUiEvent.ProductClicked(product.id)) }
                    // weight(1f) gives the card the width left over, so the remove button keeps
                    // its natural size at the row's end.
                    Row(Modifier.padding(ImisDimens.spacingSm), verticalAlignment = Alignment.CenterVertically) {
                        // The price is formatted through the order_price string resource, so that
                        // resource sets the price's units and layout.
                        ImisProductCard(
                            name = product.name,
                            price = stringResource(R.string.order_price, product.price),
                            onClick = open,
                            onAddToCart = { onEvent(PreorderUiEvent.AddToCart(product.id)) },
                            modifier = Modifier.weight(1f),
                        )
                        // Only reports RequestRemove; nothing is removed at this point.
                        TextButton(onClick = { onEvent(PreorderUiEvent.RequestRemove(product.id)) }) {
                            Text(remove)
                        }
                    }
                }
            }
        }
    }
    // The default -1 and any other negative value keep the dialog closed, while 0 and up open it;
    // for example 7 shows it and -1 does not.
    if (state.pendingRemoveProductId >= 0) {
        val question = stringResource(R.string.preorder_remove_question)
        val confirm = stringResource(R.string.preorder_remove_confirm)
        val cancel = stringResource(R.string.preorder_remove_dismiss)
        // Tapping outside the dialog and pressing cancel send the same DismissRemoveConfirm event.
        AlertDialog(
            onDismissRequest = { onEvent(PreorderUiEvent.DismissRemoveConfirm) },
            confirmButton = { TextButton(onClick = { onEvent(PreorderUiEvent.ConfirmRemove) }) { Text(confirm) } },
            dismissButton = { TextButton(onClick = { onEvent(PreorderUiEvent.DismissRemoveConfirm) }) { Text(cancel) } },
            text = { Text(question) },
        )
    }
}

/**
 * Stateless; it takes no input and always shows the preorder_title resource string.
 */
@Composable
fun PreorderTitleText() {
    Text(stringResource(R.string.preorder_title))
}

@Composable
fun PreorderBackIcon() {
    // common_back becomes the content description that screen readers announce, and the
    // AutoMirrored icon flips the arrow in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
}
