/*
 * Registers the home, menu and club scanner destinations. It draws the menu as a scrolling list of
 * buttons, one for each entry in menuEntries, and each button navigates to its route.
 */
package co.brivedex.imis.feature.home.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.navigation.Routes

/**
 * Each destination's composable receives the same NavController, so its screen can navigate
 * onward.
 */
fun NavGraphBuilder.homeGraph(navController: NavController) {
    composable(Routes.HOME) { HomeRoute(navController) }
    composable(Routes.MENU) { MenuScreen(navController) }
    composable(Routes.CLUB_SCANNER) { ClubBarcodeScannerRoute(navController) }
}

/** The menu's entries: each screen's route and its label. */
private val menuEntries = listOf(
    Routes.ADDRESSES to R.string.addresses_title,
    Routes.MARKETS_MAP to R.string.menu_markets_map,
    Routes.MARKETS to R.string.menu_markets,
    Routes.BLOG to R.string.home_blog,
    Routes.GIFTS to R.string.menu_gifts,
    Routes.ORDERS to R.string.orders_title,
    Routes.PREORDER to R.string.preorder_title,
    Routes.SUPPORT to R.string.menu_support,
    Routes.SURVEYS to R.string.menu_surveys,
    Routes.CLUB_SCANNER to R.string.club_scanner_title,
)

@Composable
private fun MenuScreen(navController: NavController) {
    // verticalScroll comes before padding, so the padding scrolls with the buttons, and the
    // buttons follow the order of menuEntries.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg)) {
        // Each pair is destructured into the route to open and the string resource for its label.
        menuEntries.forEach { (route, label) ->
            TextButton(onClick = { navController.navigate(route) }) { Text(text = stringResource(label)) }
        }
    }
}
