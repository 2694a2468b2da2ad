/*
 * Maps a home entry's destination type string to a navigation action. Product and OpenUrl are
 * matched against `HomeBannerAction` constant names; Market and Blog are matched against the
 * constants here. A type matching none of them does nothing.
 */
package co.brivedex.imis.navigation.graph

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import co.brivedex.imis.feature.home.domain.model.HomeBannerAction
import co.brivedex.imis.navigation.Routes

/** Destination types of home entries that are not banner actions. */
const val DESTINATION_MARKET = "Market"
const val DESTINATION_BLOG = "Blog"

/**
 * `id` is parsed with `toInt` for products and markets, so a non-numeric id throws
 * `NumberFormatException` there. `url` is read only for OpenUrl, and Blog ignores `id`.
 */
fun openDestination(navController: NavController, type: String, id: String, url: String): Any {
    when (type) {
        HomeBannerAction.Product.name -> navController.navigate(Routes.product(id.toInt()))
        // `FLAG_ACTIVITY_NEW_TASK` lets the browser intent start from the controller's context
        // even when that context is not an activity.
        HomeBannerAction.OpenUrl.name -> navController.context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        DESTINATION_MARKET -> navController.navigate(Routes.marketOnMap(id.toInt()))
        DESTINATION_BLOG -> navController.navigate(Routes.BLOG)
    }
    return Unit
}
