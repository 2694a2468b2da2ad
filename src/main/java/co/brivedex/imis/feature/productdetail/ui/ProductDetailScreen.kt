/*
 * Shows one product. The route loads it by id through a Koin view model and adds a bottom row of
 * three actions: to the questions list, the comment form and the question form.
 * ProductDetailContent fetches that view model type itself and picks between the product, an error
 * text and a loading box. ProductTopBar gives the product screens a title with an optional back
 * arrow.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailUiState
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Collects the view model state and remembers one scroll state for the body list; navigation
 * arrives only as callbacks.
 */
@Composable
fun ProductDetailRoute(
    productId: Int,
    canGoBack: Boolean,
    onNavigateBack: () -> Unit,
    onOpenQuestions: () -> Unit,
    onSendComment: () -> Unit,
    onSendQuestion: () -> Unit,
    viewModel: ProductDetailViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val listState = rememberLazyListState()
    // Keyed on productId: recomposing with the same id does not call load again, while a new id
    // restarts the effect and loads that product.
    LaunchedEffect(productId) { viewModel.load(productId) }
    Scaffold(
        topBar = { ProductDetailLambda(state, onNavigateBack, canGoBack, 0).invoke(currentComposer, 0) },
        bottomBar = {
            Row(
                Modifier.fillMaxWidth().padding(ImisDimens.spacingSm),
                horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
            ) {
                // Each pair maps a label resource to its callback. With weight 1 on every button,
                // the three split the row width equally.
                val actions = listOf(
                    R.string.product_questions to onOpenQuestions,
                    R.string.product_send_comment to onSendComment,
                    R.string.product_send_question to onSendQuestion,
                )
                actions.forEach { (label, onClick) ->
                    OutlinedButton(onClick, Modifier.weight(1f), enabled = state.product != null) {
                        Text(stringResource(label))
                    }
                }
            }
        },
    ) { padding ->
        ProductDetailLambda(!state.isLoading, listState, padding, 0).invoke(currentComposer, 0)
    }
}

/**
 * Titles the bar with the product name, which is blank while no product is loaded. When canGoBack
 * is false, takeIf turns the callback into null, which hides the back arrow.
 */
@Composable
fun ProductDetailTopBar(state: ProductDetailUiState, onNavigateBack: () -> Unit, canGoBack: Boolean) {
    ProductTopBar(state.product?.name.orEmpty(), onNavigateBack.takeIf { canGoBack })
}

/**
 * Reads ProductDetailViewModel from Koin itself instead of taking state as a parameter; enabled
 * only decides whether the user can scroll the list.
 */
@Composable
fun ProductDetailContent(enabled: Boolean, listState: LazyListState, padding: PaddingValues) {
    val state by koinViewModel<ProductDetailViewModel>().state.collectAsState()
    val product = state.product
    val error = state.errorMessage
    LazyColumn(Modifier.fillMaxSize(), listState, padding, userScrollEnabled = enabled) {
        item {
            // The product wins over the error, so a stale error stays hidden once a product
            // exists; with neither set, a loading box shows.
            when {
                product != null -> Column(Modifier.padding(ImisDimens.spacingLg)) {
                    Text(product.name, style = MaterialTheme.typography.titleLarge)
                    // Left out when price is null; otherwise the order_price string formats the
                    // value.
                    product.price?.let { Text(stringResource(R.string.order_price, it), color = ImisColors.brand) }
                    Text(product.description, Modifier.padding(top = ImisDimens.spacingMd))
                }
                error != null -> Text(error, Modifier.padding(ImisDimens.spacingLg), color = ImisColors.error)
                else -> LoadingBox()
            }
        }
    }
}

/**
 * A null onNavigateBack leaves the navigation slot empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProductTopBar(title: String, onNavigateBack: (() -> Unit)?) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            if (onNavigateBack != null) {
                IconButton(onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back)) }
            }
        },
    )
}
