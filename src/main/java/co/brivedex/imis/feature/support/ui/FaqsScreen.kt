/*
 * Shows the support FAQs from FaqsViewModel as one of three things: an error view with a retry
 * that sends Load, a loading box, or a list of questions that expand on tap. Each tap goes out as
 * a ToggleFaq event, and the list re-reads expandedFaqId from the state to decide which answer
 * shows.
 */
package co.brivedex.imis.feature.support.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.support.domain.model.Faq
import co.brivedex.imis.feature.support.presentation.FaqsUiEvent
import co.brivedex.imis.feature.support.presentation.FaqsViewModel
import org.koin.compose.viewmodel.koinViewModel
import coroutine.ScreenRouteLambda
import androidx.compose.runtime.currentComposer

@Composable
fun FaqsScreen(viewModel: FaqsViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    val error = state.error
    // The error is checked first, so it stays on screen even while isLoading is set, until the
    // state clears it.
    when {
        error != null -> ErrorView(error, { viewModel.onEvent(FaqsUiEvent.Load) })
        state.isLoading -> LoadingBox()
        else -> LazyColumn(Modifier.fillMaxSize()) {
            // Faq ids are the item keys, so they must be unique.
            items(state.faqs, key = { it.id }) { faq ->
                Column(
                    Modifier.fillMaxWidth().clickable { viewModel.onEvent(FaqsUiEvent.ToggleFaq(faq.id)) }
                        .padding(ImisDimens.spacingLg),
                ) {
                    Text(faq.question, fontWeight = FontWeight.Bold)
                    // Only the row whose id equals expandedFaqId shows its answer; a null id
                    // matches none.
                    AnimatedVisibility(faq.id == state.expandedFaqId) {
                        ScreenRouteLambda(12, faq).invoke(this, currentComposer, 0)
                    }
                }
            }
        }
    }
}

/**
 * Answer text in the muted colour, spaced a little below the question.
 */
@Composable
fun faqAnswer(faq: Faq, scope: AnimatedVisibilityScope): Any {
    Text(faq.answer, Modifier.padding(top = ImisDimens.spacingSm), color = ImisColors.onSurfaceVariant)
    return Unit
}
