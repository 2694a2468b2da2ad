/*
 * Lists a product's questions. The route loads them for the id, shows error effects as long
 * snackbars, and draws each question as a row that expands its answer on tap. It adds a load-more
 * button while more pages exist. Expansion follows the single expandedFaqId, so at most one answer
 * is open.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import co.brivedex.imis.feature.productdetail.presentation.ProductQuestionsUiEffect
import co.brivedex.imis.feature.productdetail.presentation.ProductQuestionsViewModel
import org.koin.compose.viewmodel.koinViewModel
import coroutine.ScreenRouteLambda

@Composable
fun ProductQuestionsRoute(
    productId: Int,
    onNavigateBack: () -> Unit,
    onSendQuestion: () -> Unit,
    viewModel: ProductQuestionsViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val snackbar = LocalImisSnackbar.current
    // Keyed on productId, so the load runs once per id rather than on every recomposition.
    LaunchedEffect(productId) { viewModel.load(productId) }
    // Effects are collected while this route is composed; ShowError is the only case it handles.
    viewModel.effect.CollectUiEffect { effect ->
        when (effect) {
            is ProductQuestionsUiEffect.ShowError -> snackbar.showLong(effect.message)
        }
    }
    Scaffold(
        topBar = { ProductTopBar(stringResource(R.string.product_questions), onNavigateBack) },
        bottomBar = {
            TextButton(onSendQuestion, Modifier.fillMaxWidth()) { Text(stringResource(R.string.product_send_question)) }
        },
    ) { padding ->
        if (state.isLoading) {
            // While loading, the list is replaced by a loading box that fills the space inside the
            // scaffold padding.
            LoadingBox(Modifier.padding(padding).fillMaxSize())
        } else {
            LazyColumn(Modifier.padding(padding)) {
                // Question ids are the item keys, so they must be unique; a LazyColumn rejects
                // duplicate keys.
                items(state.faqs, key = { it.id }) { faq ->
                    val onToggle = { viewModel.toggleFaq(faq.id) }
                    ProductDetailLambda(faq, faq.id == state.expandedFaqId, onToggle, 0).invoke(currentComposer, 0)
                }
                // The more button is the last item and exists only while hasMore is true.
                if (state.hasMore) {
                    item {
                        // Disabled while the next page loads, so it can't be tapped again until
                        // isLoadingMore turns false.
                        TextButton(viewModel::loadMore, Modifier.fillMaxWidth(), enabled = !state.isLoadingMore) {
                            Text(stringResource(R.string.product_questions_more))
                        }
                    }
                }
            }
        }
    }
}

/**
 * One question row: a tap anywhere on it calls onToggle, and expanded animates the answer in and
 * out. A divider follows the row, below its padding.
 */
@Composable
fun renderFaqItem(faq: ProductFaq, expanded: Boolean, onToggle: () -> Unit, changed: Int): Any {
    Column(Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(ImisDimens.spacingLg)) {
        Text(faq.question, style = MaterialTheme.typography.titleSmall)
        AnimatedVisibility(expanded) {
            ScreenRouteLambda(11, faq).invoke(this, currentComposer, 0)
        }
    }
    HorizontalDivider()
    return Unit
}

/**
 * Answer text in the muted colour, spaced a little below the question.
 */
@Composable
fun productFaqAnswer(faq: ProductFaq, scope: AnimatedVisibilityScope): Any {
    Text(faq.answer, Modifier.padding(top = ImisDimens.spacingSm), color = ImisColors.onSurfaceVariant)
    return Unit
}
