/*
 * Registers three order destinations on a navigation graph: list, detail and tracking. Each
 * screen's callbacks either navigate forward with an order id or pop back. Detail and tracking
 * share one integer orderId argument.
 */
package co.brivedex.imis.feature.orders.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.navigation.Routes

fun NavGraphBuilder.ordersGraph(navController: NavController) {
    // Declared once and passed to both routes that carry an id, so both parse it as an Int the
    // same way.
    val orderIdArg = listOf(navArgument("orderId") { type = NavType.IntType })
    composable(Routes.ORDERS) {
        OrdersScreen(
            onOrderClick = { navController.navigate(Routes.orderDetail(it)) },
            onNavigateBack = { navController.popBackStack() },
        )
    }
    composable(Routes.ORDER_DETAIL, orderIdArg) { entry ->
        val orderId = entry.arguments?.getInt("orderId") ?: 0
        OrderDetailScreen(
            orderId = orderId,
            onTrackOrder = { navController.navigate(Routes.orderTracking(orderId)) },
            onNavigateBack = { navController.popBackStack() },
        )
    }
    composable(Routes.ORDER_TRACKING, orderIdArg) { entry ->
        val orderId = entry.arguments?.getInt("orderId") ?: 0
        OrderTrackingRoute(
            orderId = orderId,
            // Replaces the tracking and the details it came from with one details entry.
            onOrderDetails = {
                navController.navigate(Routes.orderDetail(orderId)) { popUpTo(Routes.ORDER_DETAIL) { inclusive = true } }
            },
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
