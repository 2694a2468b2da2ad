package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionUiEffect
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionUiEvent
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionViewModel
import org.koin.compose.viewmodel.koinViewModel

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
