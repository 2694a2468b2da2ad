/*
 * Root composable: one nav controller, one snackbar host state and one coroutine scope, kept
 * across recompositions with `remember`. The `ImisSnackbar` built from them is provided through
 * `LocalImisSnackbar`, so every screen's snackbar effect shows in this scaffold's host.
 * `shellContent` builds the `NavHost`, starting at `Routes.HOME`, and registers every feature
 * graph with the same controller.
 */
package co.brivedex.imis.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.core.ui.snackbar.ImisSnackbar
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.orders.ui.ordersGraph
import co.brivedex.imis.feature.preorder.ui.preorderGraph
import co.brivedex.imis.feature.addresses.ui.addressesGraph
import co.brivedex.imis.navigation.graph.contentNavGraph
import co.brivedex.imis.feature.home.ui.homeGraph
import co.brivedex.imis.feature.productdetail.ui.productDetailGraph
import co.brivedex.imis.feature.support.ui.supportGraph
import co.brivedex.imis.feature.survey.ui.surveyGraph
import co.brivedex.imis.feature.markets.ui.marketsGraph
import coroutine.ScreenRouteLambda

@Composable
fun MainShell() {
    val navController = rememberNavController()
    val hostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Created once and remembered, so every screen reading `LocalImisSnackbar` gets the same
    // instance tied to this host state.
    val snackbar = remember { ImisSnackbar(hostState, scope) }
    // Wraps the controller in a `State`; `shellContent` reads it through `state.value`.
    val state = rememberUpdatedState(navController)
    CompositionLocalProvider(LocalImisSnackbar provides snackbar) {
        Scaffold(snackbarHost = { SnackbarHost(hostState) }) { padding ->
            ScreenRouteLambda(14, state).invoke(padding, currentComposer, 0)
        }
    }
}

/**
 * Registers all feature graphs on one `NavHost`. The scaffold's inner padding is applied so
 * content stays clear of the snackbar host area.
 */
@Composable
fun shellContent(state: State<NavHostController>, padding: PaddingValues): Any {
    val navController = state.value
    NavHost(navController, startDestination = Routes.HOME, modifier = Modifier.padding(padding)) {
        ordersGraph(navController)
        preorderGraph(navController)
        addressesGraph(navController)
        contentNavGraph(navController)
        homeGraph(navController)
        productDetailGraph(navController)
        supportGraph(navController)
        surveyGraph(navController)
        marketsGraph(navController)
    }
    return Unit
}
