/*
 * Draws the home screen. The route picks loading, error or content from the view model's state and
 * shows its effects as snackbars. The content shows menu and blog buttons, banners, a horizontal
 * product row, brands and markets in one scrolling column. Product cards read the cart to choose
 * between an add icon and a quantity counter, and they send cart and preorder events back up. The
 * row, the cards and the back-to-start button share the product row's LazyListState.
 */
package co.brivedex.imis.feature.home.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.product.PriceOverrideType
import co.brivedex.imis.core.ui.component.CounterButton
import co.brivedex.imis.core.ui.component.ImisProductCard
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.cart.domain.model.CartLine
import co.brivedex.imis.feature.home.domain.model.HomeBannerAction
import co.brivedex.imis.feature.home.domain.model.HomeBrand
import co.brivedex.imis.feature.home.domain.model.HomeContent
import co.brivedex.imis.feature.home.domain.model.HomeMarket
import co.brivedex.imis.feature.home.domain.model.HomeProduct
import co.brivedex.imis.feature.home.presentation.HomeUiEvent
import co.brivedex.imis.feature.home.presentation.HomeViewModel
import co.brivedex.imis.navigation.Routes
import co.brivedex.imis.navigation.graph.DESTINATION_BLOG
import co.brivedex.imis.navigation.graph.DESTINATION_MARKET
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import coroutine.ScreenRouteLambda

@Composable
fun HomeRoute(navController: NavController, viewModel: HomeViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    val content = state.content
    val error = state.error
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current
    // A blank server message counts as none, so the fallback resource text is shown instead.
    viewModel.effect.CollectUiEffect { effect ->
        snackbar.show(effect.message?.takeIf { it.isNotBlank() } ?: context.getString(effect.fallbackResId))
    }
    when {
        // Content is checked first, so a loaded screen stays up even if an error is also set. With
        // neither set, the loading box shows.
        content != null -> HomeScreen(content, state.cart, viewModel::onEvent, navController)
        // Retry calls load, which puts the screen back into loading before the request.
        error != null -> ErrorView(error, viewModel::load, Modifier.fillMaxSize())
        else -> LoadingBox(modifier = Modifier.fillMaxSize())
    }
}

@Composable
private fun HomeScreen(content: HomeContent, cart: List<CartLine>, onEvent: (HomeUiEvent) -> Unit, navController: NavController) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // derivedStateOf makes the header recompose only when the first visible index crosses zero,
    // not on every scroll offset.
    val canScrollBack by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    // These are the row's items, keyed by product id, and Compose requires those keys to be unique
    // within the row.
    val productRow: LazyListScope.() -> Unit = {
        items(content.products, key = { it.id }) { product ->
            val openProduct = { navController.navigate(Routes.product(product.id)) }
            // Passes the OpenUrl action name, an empty target id and the product's link to
            // ScreenRouteLambda, in the same shape the banners use.
            val openLink = {
                ScreenRouteLambda(18, navController).invoke(HomeBannerAction.OpenUrl.name, "", product.link)
            }
            // A null quantity means the product has no cart line. For example, a line with
            // quantity 3 gives SetQuantity 4 on increment and 2 on decrement below.
            val quantity = cart.firstOrNull { it.productId == product.id }?.quantity
            HomeProductLambda(
                product, quantity != null, openProduct, listState, quantity,
                { onEvent(HomeUiEvent.AddToCart(product.id)) },
                { onEvent(HomeUiEvent.SetQuantity(product.id, (quantity ?: 0) + 1)) },
                { onEvent(HomeUiEvent.SetQuantity(product.id, (quantity ?: 0) - 1)) }, openLink,
                { onEvent(HomeUiEvent.Preorder(product.id)) }, 0, 0,
            ).invoke(currentComposer, 0)
        }
    }
    // The column scrolls vertically and the product row scrolls horizontally, because a lazy list
    // that scrolls vertically could not be nested in this column.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
    ) {
        Row {
            TextButton(onClick = { navController.navigate(Routes.MENU) }) {
                Text(text = stringResource(R.string.home_menu))
            }
            TextButton(onClick = {
                ScreenRouteLambda(18, navController).invoke(DESTINATION_BLOG, "", "")
            }) {
                Text(text = stringResource(R.string.home_blog))
            }
        }
        // Every banner becomes a full-width card, and a tap on it passes the banner's action name,
        // target id and url on.
        content.banners.forEach { banner ->
            Card(
                onClick = {
                    ScreenRouteLambda(18, navController).invoke(banner.action.name, banner.targetId, banner.url)
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = banner.title, modifier = Modifier.padding(ImisDimens.spacingLg))
            }
        }
        // The product section's arguments follow HomeProductCard's parameters, with this column as
        // the scope and productRow as the lazy content.
        HomeProductLambda(
            listState, this, Modifier.fillMaxWidth(), stringResource(R.string.home_products), scope,
            canScrollBack, MaterialTheme.typography, ImisColors, ImisDimens, productRow, 0, 0,
        ).invoke(currentComposer, 0)
        Text(text = stringResource(R.string.home_brands), style = MaterialTheme.typography.titleMedium)
        // Each brand gets its own column, and the brand and that column's scope both go to
        // ScreenRouteLambda.
        content.brands.forEach { brand ->
            Column {
                ScreenRouteLambda(6, brand).invoke(this, currentComposer, 0)
            }
        }
        Text(text = stringResource(R.string.home_markets), style = MaterialTheme.typography.titleMedium)
        content.markets.forEach { market ->
            Column(
                modifier = Modifier.fillMaxWidth().clickable {
                    // The whole market column can be tapped, and a tap passes DESTINATION_MARKET
                    // with the market id as text, so id 42 becomes "42".
                    ScreenRouteLambda(18, navController).invoke(DESTINATION_MARKET, market.id.toString(), "")
                },
            ) {
                ScreenRouteLambda(7, market).invoke(this, currentComposer, 0)
            }
        }
    }
}

/**
 * Renders a brand's name aligned to the start of the given column scope and returns Unit typed as
 * Any.
 */
@Composable
fun homeBrandItem(brand: HomeBrand, scope: ColumnScope): Any {
    Text(text = brand.name, modifier = with(scope) { Modifier.align(Alignment.Start) })
    return Unit
}

/**
 * Renders a market's name aligned to the start, with its address below in the muted text colour.
 * An empty address still gets a Text.
 */
@Composable
fun homeMarketItem(market: HomeMarket, scope: ColumnScope): Any {
    Text(text = market.name, modifier = with(scope) { Modifier.align(Alignment.Start) })
    Text(text = market.address, color = ImisColors.textBodyMuted)
    return Unit
}

/**
 * Renders one product card with its price and, under it, the single control that the product's
 * cart and price state call for.
 */
@Composable
fun recomposeHomeProduct(
    product: HomeProduct,
    inCart: Boolean,
    onClick: () -> Unit,
    listState: LazyListState,
    quantity: Int?,
    onAddToCart: () -> Unit,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    onOpenLink: () -> Unit,
    onPreorder: () -> Unit,
): Any {
    // ShowPrice and PreorderAvailable format the numeric price, so a price of 12000 fills the
    // home_price string. Every other type shows priceText, which defaults to empty.
    val price = when (product.priceOverrideType) {
        PriceOverrideType.ShowPrice, PriceOverrideType.PreorderAvailable -> stringResource(R.string.home_price, product.price)
        else -> product.priceText
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A tap that stops a fling of the row is not taken as adding to the cart.
        ImisProductCard(product.name, price, onClick, onAddToCart = if (inCart) null else ({ if (!listState.isScrollInProgress) onAddToCart() }))
        // Being in the cart wins over the price type, so a product in the cart always shows the
        // counter, even a link or preorder product. Other types show nothing here.
        when {
            inCart -> CounterButton(quantity ?: 0, onIncrement, onDecrement)
            product.priceOverrideType == PriceOverrideType.SetProductLink -> TextButton(onClick = onOpenLink) {
                Text(text = stringResource(R.string.home_product_link))
            }
            product.priceOverrideType == PriceOverrideType.PreorderAvailable -> TextButton(onClick = onPreorder) {
                Text(text = stringResource(R.string.home_preorder))
            }
        }
    }
    return Unit
}

/**
 * Draws the titled product section as a card centred in the parent column. The card holds an
 * optional back-to-start button and a LazyRow on the shared list state.
 */
object HomeProductComposable {
    @JvmStatic
    @Composable
    fun HomeProductCard(
        listState: LazyListState,
        scope: ColumnScope,
        modifier: Modifier,
        title: String,
        coroutineScope: CoroutineScope,
        canScrollBack: Boolean,
        typography: Typography,
        colors: ImisColors,
        dimens: ImisDimens,
        content: LazyListScope.() -> Unit,
    ) {
        Card(
            modifier = with(scope) { modifier.align(Alignment.CenterHorizontally) },
            colors = CardDefaults.cardColors(containerColor = colors.surfaceWhite),
        ) {
            Row(modifier = Modifier.padding(dimens.spacingMd), verticalAlignment = Alignment.CenterVertically) {
                Text(text = title, modifier = Modifier.weight(1f), style = typography.titleMedium, color = colors.onSurface)
                // The button is shown only once the row has scrolled past its first item, as
                // canScrollBack reports.
                if (canScrollBack) {
                    // animateScrollToItem suspends, so the click launches it in the composition's
                    // coroutine scope.
                    TextButton(onClick = { coroutineScope.launch { listState.animateScrollToItem(0) } }) {
                        Text(text = stringResource(R.string.home_products_start))
                    }
                }
            }
            // The LazyRow uses the same state that the cards read for isScrollInProgress and that
            // the button scrolls.
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(dimens.spacingMd),
                horizontalArrangement = Arrangement.spacedBy(dimens.spacingSm),
                content = content,
            )
        }
    }
}
