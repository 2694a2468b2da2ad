package co.brivedex.imis.feature

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.MainActivity
import co.brivedex.imis.core.designsystem.theme.ImisTheme
import co.brivedex.imis.core.ui.snackbar.ImisSnackbar
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.navigation.shellContent

/** Shows the app's NavHost (shellContent) in MainActivity, keeping hold of its controller, and opens [route]. */
fun AndroidComposeTestRule<*, MainActivity>.openRoute(route: String) {
    lateinit var navController: NavHostController
    runOnUiThread {
        activity.setContent {
            ImisTheme {
                navController = rememberNavController()
                val snackbar = ImisSnackbar(remember { SnackbarHostState() }, rememberCoroutineScope())
                CompositionLocalProvider(LocalImisSnackbar provides snackbar) {
                    shellContent(rememberUpdatedState(navController), PaddingValues())
                }
            }
        }
    }
    waitForIdle()
    runOnUiThread { navController.navigate(route) }
}

fun ComposeTestRule.see(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.gone(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

fun ComposeTestRule.click(text: String) {
    see(text)
    onNodeWithText(text).performClick()
}
