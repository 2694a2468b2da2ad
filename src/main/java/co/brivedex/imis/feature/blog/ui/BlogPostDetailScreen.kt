/*
 * Shows a single blog post under a back button. BlogPostDetailRoute collects the view model's
 * state, asks it to load the post, and hands the state to BlogPostDetailScreen. The screen only
 * draws what that state holds. The whole column scrolls, so long post content stays reachable.
 */
package co.brivedex.imis.feature.blog.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.blog.presentation.BlogPostDetailUiState
import co.brivedex.imis.feature.blog.presentation.BlogPostDetailViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun BlogPostDetailRoute(
    postId: Int,
    onNavigateBack: () -> Unit,
    viewModel: BlogPostDetailViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Keyed on postId, so the load runs when the route first composes and again only when a
    // different id arrives, not on every recomposition.
    LaunchedEffect(postId) { viewModel.load(postId) }
    BlogPostDetailScreen(state = state, onRetry = { viewModel.load(postId) }, onNavigateBack = onNavigateBack)
}

@Composable
fun BlogPostDetailScreen(state: BlogPostDetailUiState, onRetry: () -> Unit, onNavigateBack: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
    ) {
        IconButton(onClick = onNavigateBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
        }
        val post = state.post
        // Loading takes precedence over an error, and an error takes precedence over the post. If
        // the state holds none of them, only the back button is shown.
        when {
            state.isLoading -> LoadingBox()
            state.error != null -> ErrorView(state.error, onRetry)
            post != null -> {
                Text(post.title, style = MaterialTheme.typography.titleLarge)
                Text(post.content, style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}
