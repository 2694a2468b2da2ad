/*
 * Draws the survey category list and the question-by-question survey screen. The list collects its
 * view model's state and shows an error, a loading box or the rows. Tapping a row sends
 * `SurveyClicked`, and the navigation effect that comes back opens that survey. `SurveyScreen`
 * holds no state: it draws a given `SurveyUiState` and reports answers, Next, Submit and retry
 * through `onEvent`.
 */
package co.brivedex.imis.feature.survey.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory
import co.brivedex.imis.feature.survey.presentation.SurveyListUiEffect
import co.brivedex.imis.feature.survey.presentation.SurveyListUiEvent
import co.brivedex.imis.feature.survey.presentation.SurveyListViewModel
import co.brivedex.imis.feature.survey.presentation.SurveyUiEvent
import co.brivedex.imis.feature.survey.presentation.SurveyUiState
import co.brivedex.imis.navigation.Routes
import org.koin.compose.viewmodel.koinViewModel
import coroutine.ScreenRouteLambda
import androidx.compose.runtime.currentComposer

@Composable
fun SurveyListScreen(navController: NavController, viewModel: SurveyListViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    viewModel.effect.CollectUiEffect { effect ->
        if (effect is SurveyListUiEffect.NavigateToSurveyDetail) navController.navigate(Routes.survey(effect.surveyId))
    }
    // Copied to a local so the null check smart-casts inside the `when`.
    val error = state.error
    // Branch order sets precedence: an error hides the loading box and the list even while
    // loading.
    when {
        error != null -> ErrorView(error, { viewModel.onEvent(SurveyListUiEvent.Load) })
        state.isLoading -> LoadingBox()
        else -> LazyColumn(Modifier.fillMaxSize()) {
            // Rows are keyed by category id.
            items(state.categories, key = { it.id }) { category ->
                Column(
                    Modifier.fillMaxWidth().clickable { viewModel.onEvent(SurveyListUiEvent.SurveyClicked(category.id)) }
                        .padding(ImisDimens.spacingLg),
                ) {
                    ScreenRouteLambda(13, category).invoke(this, currentComposer, 0)
                }
            }
        }
    }
}

/**
 * Draws the category's title in the `titleMedium` style.
 */
@Composable
fun surveyCategoryItem(category: SurveyCategory, scope: ColumnScope): Any {
    Text(category.title, style = MaterialTheme.typography.titleMedium)
    return Unit
}

/**
 * Shows a back button and a counter, then the current question with either a text field or option
 * chips. Below them is one button that moves on or submits.
 */
@Composable
fun SurveyScreen(uiState: SurveyUiState, onEvent: (SurveyUiEvent) -> Unit, onNavigateBack: () -> Unit) {
    val question = uiState.currentQuestion
    Column(Modifier.padding(ImisDimens.spacingLg), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd)) {
        Row {
            TextButton(onNavigateBack) { Text(stringResource(R.string.common_back)) }
            // The page is zero-based, so page 0 of 5 questions reads "1 / 5".
            Text("${uiState.currentPage + 1} / ${uiState.totalQuestions}")
        }
        when {
            uiState.loading -> LoadingBox()
            // With no question and no error, nothing is drawn below the header. Retry reloads the
            // same survey id.
            question == null -> uiState.error?.let { ErrorView(it, { onEvent(SurveyUiEvent.Load(uiState.surveyId)) }) }
            else -> {
                Text(question.title)
                val answer = { text: String -> onEvent(SurveyUiEvent.AnswerSelected(question.id, text)) }
                // Any type other than "textarea" is drawn as chips. A question with no options
                // therefore shows no chips.
                if (question.type == "textarea") {
                    OutlinedTextField(uiState.currentAnswer, answer, Modifier.fillMaxWidth(), minLines = 3)
                } else {
                    // A chip is selected when its option equals the current answer. Tapping it
                    // reports that option as the answer.
                    question.options.forEach { option -> FilterChip(option == uiState.currentAnswer, { answer(option) }, { Text(option) }) }
                }
                // On the last question the button sends `Submit`, otherwise `Next`. It is enabled
                // only while the answer is valid and no submit is running.
                Button(
                    { onEvent(if (uiState.isLastQuestion) SurveyUiEvent.Submit else SurveyUiEvent.Next) },
                    Modifier.fillMaxWidth(),
                    enabled = uiState.isAnswerValid && !uiState.submitting,
                ) {
                    Text(stringResource(if (uiState.isLastQuestion) R.string.survey_send else R.string.survey_next))
                }
            }
        }
    }
}
