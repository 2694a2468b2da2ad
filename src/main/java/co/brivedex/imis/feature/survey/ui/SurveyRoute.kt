/*
 * Binds the survey view model to its screen. It asks the view model to load the survey, feeds its
 * state into SurveyScreen and sends the screen's events back to it, while one-off effects become
 * snackbars or the caller's submitted callback.
 */
package co.brivedex.imis.feature.survey.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import org.koin.compose.viewmodel.koinViewModel
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.survey.presentation.SurveyUiEffect
import co.brivedex.imis.feature.survey.presentation.SurveyUiEvent
import co.brivedex.imis.feature.survey.presentation.SurveyViewModel

@Composable
fun SurveyRoute(
    surveyId: Int,
    onSubmitted: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: SurveyViewModel = koinViewModel(),
) {
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current

    // Keyed on surveyId, so the load runs when this enters composition and again only when the id
    // changes, not on every recomposition.
    LaunchedEffect(surveyId) {
        viewModel.onEvent(SurveyUiEvent.Load(surveyId))
    }

    viewModel.effect.CollectUiEffect { uiEffect ->
        when (uiEffect) {
            // The success snackbar is requested before onSubmitted is called.
            SurveyUiEffect.SubmitSuccess -> {
                snackbar.show(context.getString(R.string.survey_submitted))
                onSubmitted()
            }

            is SurveyUiEffect.ShowError -> snackbar.showLong(uiEffect.message)
        }
    }

    // Back navigation goes straight to the caller without passing through the view model.
    SurveyScreen(
        uiState = uiState,
        onEvent = viewModel::onEvent,
        onNavigateBack = onNavigateBack,
    )
}
