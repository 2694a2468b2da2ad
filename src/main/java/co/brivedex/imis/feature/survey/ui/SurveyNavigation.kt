/*
 * Registers the survey list route and the single-survey route. The survey route reads its Int
 * `surveyId` argument and hands it to `SurveyRoute`. Both finishing the survey and pressing back
 * pop one entry.
 */
package co.brivedex.imis.feature.survey.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.navigation.Routes

fun NavGraphBuilder.surveyGraph(navController: NavController) {
    composable(Routes.SURVEYS) { SurveyListScreen(navController) }
    composable(Routes.SURVEY, listOf(navArgument("surveyId") { type = NavType.IntType })) { entry ->
        val back: () -> Unit = { navController.popBackStack() }
        // If the entry has no arguments, the id falls back to 0.
        SurveyRoute(entry.arguments?.getInt("surveyId") ?: 0, onSubmitted = back, onNavigateBack = back)
    }
}
