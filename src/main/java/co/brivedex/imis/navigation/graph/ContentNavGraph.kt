/*
 * Registers the blog list, blog post and gifts destinations. The blog list navigates to a post by
 * id. The post reads its Int `postId` argument, falling back to 0 when absent, and pops back on
 * its back action.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.feature.blog.ui.BlogPostDetailRoute
import co.brivedex.imis.feature.blog.ui.BlogRoute
import co.brivedex.imis.navigation.Routes

/** Every composable lambda here captures navController: a capture-free one would make the compiler write a second ComposableSingletons$ContentNavGraphKt. */
fun NavGraphBuilder.contentNavGraph(navController: NavController) {
    composable(Routes.BLOG) {
        BlogRoute(onNavigateToPost = { postId -> navController.navigate(Routes.blogPost(postId)) })
    }
    composable(Routes.BLOG_POST, arguments = listOf(navArgument("postId") { type = NavType.IntType })) { backStackEntry ->
        BlogPostDetailRoute(
            postId = backStackEntry.arguments?.getInt("postId") ?: 0,
            onNavigateBack = { navController.popBackStack() },
        )
    }
    // Gifts takes its content from a shared lambda value instead of an inline block. What it shows
    // is defined there.
    composable(Routes.GIFTS, content = `ComposableSingletons$ContentNavGraphKt`.`lambda$-1596790625`)
}
