/*
 * Registers the four product destinations, each reading an integer productId argument. The detail
 * screen opens the other three by building their routes from its own id, and the questions list
 * can also open the question form. Every screen's back action pops the back stack.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.navigation.Routes

fun NavGraphBuilder.productDetailGraph(navController: NavController) {
    // The same argument list serves all four destinations.
    val arguments = listOf(navArgument("productId") { type = NavType.IntType })
    val back: () -> Unit = { navController.popBackStack() }
    composable(Routes.PRODUCT, arguments) { entry ->
        val productId = entry.arguments?.getInt("productId") ?: 0
        // canGoBack is false when no entry sits below this one, for example when the product
        // screen was opened as the first destination.
        ProductDetailRoute(
            productId = productId,
            canGoBack = navController.previousBackStackEntry != null,
            onNavigateBack = back,
            onOpenQuestions = { navController.navigate(Routes.productQuestions(productId)) },
            onSendComment = { navController.navigate(Routes.productComment(productId)) },
            onSendQuestion = { navController.navigate(Routes.productQuestion(productId)) },
        )
    }
    composable(Routes.PRODUCT_QUESTIONS, arguments) { entry ->
        val productId = entry.arguments?.getInt("productId") ?: 0
        ProductQuestionsRoute(productId, back, onSendQuestion = { navController.navigate(Routes.productQuestion(productId)) })
    }
    composable(Routes.PRODUCT_COMMENT, arguments) { entry ->
        SendCommentRoute(entry.arguments?.getInt("productId") ?: 0, back)
    }
    composable(Routes.PRODUCT_QUESTION, arguments) { entry ->
        SendQuestionRoute(entry.arguments?.getInt("productId") ?: 0, back)
    }
}
