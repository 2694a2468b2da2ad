/*
 * Holds the two product forms, one for a rated comment and one for a question. Each route reads
 * its view model's state, turns every input into an event, and submits with the product id through
 * a shared footer whose button follows canSend. A success effect shows a short snackbar and pops
 * back. An error effect shows the message in a long snackbar and keeps the form.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.productdetail.presentation.SendCommentUiEffect
import co.brivedex.imis.feature.productdetail.presentation.SendCommentUiEvent
import co.brivedex.imis.feature.productdetail.presentation.SendCommentViewModel
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionUiEffect
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionUiEvent
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Comment form: five stars set the score, followed by a title, the comment text and an anonymous
 * toggle, with every value held in the view model.
 */
@Composable
fun SendCommentRoute(
    productId: Int,
    onNavigateBack: () -> Unit,
    viewModel: SendCommentViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current
    viewModel.effect.CollectUiEffect { effect ->
        when (effect) {
            // The confirmation is shown before popping back, and only success leaves the screen;
            // on an error the typed input stays.
            SendCommentUiEffect.SubmittedSuccessfully -> {
                snackbar.show(context.getString(R.string.product_comment_sent))
                onNavigateBack()
            }
            is SendCommentUiEffect.ShowError -> snackbar.showLong(effect.message)
        }
    }
    Scaffold(topBar = { ProductTopBar(stringResource(R.string.product_send_comment), onNavigateBack) }) { padding ->
        Column(
            Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
        ) {
            // Each star sends its own score and is tinted brand at or below the current score; for
            // example, score 3 colours stars 1 to 3 and mutes 4 and 5. Tapping always sets a
            // score, so the rating can't be cleared back to 0 here.
            Row {
                (1..5).forEach { score ->
                    IconButton({ viewModel.onEvent(SendCommentUiEvent.ScoreChanged(score)) }) {
                        Icon(
                            Icons.Filled.Star,
                            stringResource(R.string.product_comment_score, score),
                            tint = if (score <= state.score) ImisColors.brand else ImisColors.textBodyMuted,
                        )
                    }
                }
            }
            // The field shows state.title, so every keystroke goes through the view model and
            // comes back as state.
            OutlinedTextField(
                state.title,
                { viewModel.onEvent(SendCommentUiEvent.TitleChanged(it)) },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.product_comment_title)) },
                singleLine = true,
            )
            // At least three lines tall; the comment must be non-blank before canSend allows
            // sending.
            OutlinedTextField(
                state.comment,
                { viewModel.onEvent(SendCommentUiEvent.CommentChanged(it)) },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.product_comment_text)) },
                minLines = 3,
            )
            // The whole row takes the tap. The checkbox gets a null handler, so it only mirrors
            // isAnonymous and a tap sends one toggle, not two.
            Row(
                Modifier.clickable { viewModel.onEvent(SendCommentUiEvent.ToggleAnonymous) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(state.isAnonymous, null)
                Text(stringResource(R.string.product_comment_anonymous))
            }
            // Submit carries the product id from the route argument.
            SendFormFooter(state.errorMessage, state.canSend) { viewModel.onEvent(SendCommentUiEvent.Submit(productId)) }
        }
    }
}

/**
 * Shows the error text when present and enables the button only when canSend holds. Both go
 * straight into the caller's column, so its spacing applies between them.
 */
@Composable
private fun SendFormFooter(errorMessage: String?, canSend: Boolean, onSend: () -> Unit) {
    errorMessage?.let { Text(it, color = ImisColors.error) }
    Button(onSend, Modifier.fillMaxWidth(), enabled = canSend) { Text(stringResource(R.string.product_send)) }
}

/**
 * Question form: the same effect handling and footer as the comment form, around one question
 * field of at least three lines. Unlike the comment form, its column doesn't scroll.
 */
@Composable
fun SendQuestionRoute(
    productId: Int,
    onNavigateBack: () -> Unit,
    viewModel: SendQuestionViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current
    viewModel.effect.CollectUiEffect { effect ->
        when (effect) {
            SendQuestionUiEffect.SubmittedSuccessfully -> {
                snackbar.show(context.getString(R.string.product_question_sent))
                onNavigateBack()
            }
            is SendQuestionUiEffect.ShowError -> snackbar.showLong(effect.message)
        }
    }
    Scaffold(topBar = { ProductTopBar(stringResource(R.string.product_send_question), onNavigateBack) }) { padding ->
        Column(
            Modifier.padding(padding).padding(ImisDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
        ) {
            OutlinedTextField(
                state.question,
                { viewModel.onEvent(SendQuestionUiEvent.QuestionChanged(it)) },
                Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.product_question_text)) },
                minLines = 3,
            )
            SendFormFooter(state.errorMessage, state.canSend) { viewModel.onEvent(SendQuestionUiEvent.Submit(productId)) }
        }
    }
}
