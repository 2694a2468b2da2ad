/*
 * Adds the preorder destination to the graph. Product taps go to the product route with the tapped
 * id, and back calls popBackStack.
 */
package co.brivedex.imis.feature.preorder.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import co.brivedex.imis.navigation.Routes

fun NavGraphBuilder.preorderGraph(navController: NavController) {
    composable(Routes.PREORDER) {
        PreorderRoute(
            onNavigateToProduct = { navController.navigate(Routes.product(it)) },
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
