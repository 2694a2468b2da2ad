package co.brivedex.imis.navigation.graph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import co.brivedex.imis.feature.gifts.ui.GiftsRoute

// Used by: `ContentNavGraph.kt`
// For: Composable content of the gifts destination
@Suppress("object_name", "ktlint")
object `ComposableSingletons$ContentNavGraphKt` {
  /**
   * The back stack entry goes unused, so GiftsRoute always gets null whatever arguments the
   * destination carries.
   */
  internal val `lambda$-1596790625`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    GiftsRoute(null)
  }
}
