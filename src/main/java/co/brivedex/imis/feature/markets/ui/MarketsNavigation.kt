/*
 * Registers three market destinations: the map with no focus, the map focused on a market id taken
 * from the route, and the list. A market tap in the list navigates to Routes.marketOnMap for that
 * id.
 */
package co.brivedex.imis.feature.markets.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.navigation.Routes

fun NavGraphBuilder.marketsGraph(navController: NavController) {
    composable(Routes.MARKETS_MAP) { MarketsMapScreen(focusMarketId = null) }
    composable(Routes.MARKET_ON_MAP, arguments = listOf(navArgument("marketId") { type = NavType.IntType })) { entry ->
        MarketsMapScreen(focusMarketId = entry.arguments?.getInt("marketId"))
    }
    composable(Routes.MARKETS) { MarketsScreen(onOpenMarket = { navController.navigate(Routes.marketOnMap(it)) }) }
}
