/*
 * Draws the blog list: a title, a search field, category cards that toggle selection, and a paged
 * list of posts with its own loading, error and empty states. BlogRoute wires it to BlogViewModel.
 * It collects the state and the paged posts, asks for categories when they are not yet loaded, and
 * turns each NavigateToPostDetail effect into onNavigateToPost. BlogScreen holds no state of its
 * own: each tap goes back as a BlogUiEvent, and the category retry goes through onRetry.
 */
package co.brivedex.imis.feature.blog.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisSearchField
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.feature.blog.domain.model.BlogCategory
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import co.brivedex.imis.feature.blog.presentation.BlogUiEffect
import co.brivedex.imis.feature.blog.presentation.BlogUiEvent
import co.brivedex.imis.feature.blog.presentation.BlogUiState
import co.brivedex.imis.feature.blog.presentation.BlogViewModel
import org.koin.compose.viewmodel.koinViewModel
import coroutine.ScreenRouteLambda
import androidx.compose.runtime.currentComposer

@Composable
fun BlogRoute(
    onNavigateToPost: (postId: Int) -> Unit,
    viewModel: BlogViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val posts = viewModel.posts.collectAsLazyPagingItems()

    // Keyed on the view model, so this runs once per view model instance. The isCategoriesLoaded
    // check keeps a retained view model from fetching its categories a second time.
    LaunchedEffect(viewModel) {
        if (!viewModel.state.value.isCategoriesLoaded) viewModel.loadCategories()
    }

    viewModel.effect.CollectUiEffect { effect ->
        when (effect) {
            is BlogUiEffect.NavigateToPostDetail -> onNavigateToPost(effect.postId)
        }
    }

    BlogScreen(state = state, posts = posts, onEvent = viewModel::onEvent, onRetry = { viewModel.loadCategories() })
}

@Composable
fun BlogScreen(
    state: BlogUiState,
    posts: LazyPagingItems<BlogPost>,
    onEvent: (BlogUiEvent) -> Unit,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
    ) {
        // A title from a CategoriesSelected or CategoryClicked event replaces the default heading;
        // null means the default heading.
        Text(state.title ?: stringResource(R.string.blog_title), style = MaterialTheme.typography.titleLarge)
        ImisSearchField(
            value = state.query,
            onValueChange = { onEvent(BlogUiEvent.QueryChanged(it)) },
            placeholder = stringResource(R.string.blog_search),
        )
        // Returning from the Column here skips the categories and the post list while loading,
        // leaving only the title, the search field and the loading box.
        if (state.isLoading) {
            LoadingBox()
            return@Column
        }
        // A failed load leaves the categories unloaded, so there is nothing but the retry.
        if (!state.isCategoriesLoaded) {
            ErrorView(stringResource(R.string.blog_categories_error), onRetry)
            return@Column
        }
        // A card is highlighted with the brand colour when its id is in selectedCategoryIds. A
        // click sends that category's id and title to the view model.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
            state.categories.forEach { category ->
                val selected = category.id in state.selectedCategoryIds
                Card(
                    onClick = { onEvent(BlogUiEvent.CategoryClicked(category.id, category.title)) },
                    colors = CardDefaults.cardColors(containerColor = if (selected) ImisColors.brand else ImisColors.surfaceWhite),
                ) {
                    ScreenRouteLambda(3, category).invoke(this, currentComposer, 0)
                }
            }
        }
        // Only the refresh state drives this status line. The append state is handled at the end
        // of the list.
        val refresh = posts.loadState.refresh
        when {
            // With categories but none picked the list is PagingData.empty(), which carries no
            // load states, so this comes before the loading check.
            state.categories.isNotEmpty() && state.selectedCategoryIds.isEmpty() ->
                Text(stringResource(R.string.blog_pick_category), color = ImisColors.textBodyMuted)
            // Reached only when the pick prompt does not apply: either no categories were loaded,
            // or at least one is selected.
            refresh is LoadState.Loading -> LoadingBox()
            refresh is LoadState.Error -> ErrorView(refresh.error.message ?: stringResource(R.string.error_unknown), posts::retry)
            // The empty text appears only after refresh has settled with no error and the paging
            // list holds zero items.
            posts.itemCount == 0 -> Text(stringResource(R.string.blog_empty), color = ImisColors.textBodyMuted)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
            // Items are keyed by post id. A null entry is a paging placeholder that has not loaded
            // yet, so nothing is drawn for it.
            items(posts.itemCount, key = posts.itemKey { it.id }) { index ->
                val post = posts[index] ?: return@items
                Card(onClick = { onEvent(BlogUiEvent.PostClicked(post.id)) }, modifier = Modifier.fillMaxWidth()) {
                    ScreenRouteLambda(2, post).invoke(this, currentComposer, 0)
                }
            }
            // A trailing row shows a loading box while the next page loads. On an append error it
            // shows an error view whose retry reloads through the paging items.
            when (val append = posts.loadState.append) {
                is LoadState.Loading -> item { LoadingBox() }
                is LoadState.Error -> item { ErrorView(append.error.message ?: stringResource(R.string.error_unknown), posts::retry) }
                else -> Unit
            }
        }
    }
}

/**
 * Draws a category's title with horizontal and vertical padding, then returns Unit.
 */
@Composable
fun blogCategoryItem(category: BlogCategory, scope: ColumnScope): Any {
    Text(category.title, modifier = Modifier.padding(horizontal = ImisDimens.spacingMd, vertical = ImisDimens.spacingSm))
    return Unit
}

/**
 * Draws a post's title, with its summary below in muted text, inside a padded column, then returns
 * Unit.
 */
@Composable
fun blogPostItem(post: BlogPost, scope: ColumnScope): Any {
    Column(Modifier.padding(ImisDimens.spacingMd), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs)) {
        Text(post.title, style = MaterialTheme.typography.titleMedium)
        Text(post.summary, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textBodyMuted)
    }
    return Unit
}
