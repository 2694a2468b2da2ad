/*
 * Keeps the composable lambdas for the order detail, order tracking and orders screens as fields
 * of internal objects. Each lambda is created once, so every read of a field returns the same
 * instance. Each one calls a private composable in the same object. That composable looks up a
 * design system string and draws a Text or an Icon. Lambdas with a RowScope or LazyItemScope
 * receiver fit content slots that supply those scopes, although the bodies use nothing from the
 * scope.
 */
package co.brivedex.imis.feature.orders.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.LoadingBox

/** Composable lambdas shared by the order detail screen. */
internal object `ComposableSingletons$OrderDetailScreenKt` {
  /**
   * Each lambda is built once, when the object is initialised. The integer in its name is also
   * kept from the compiled form.
   */
  internal val `lambda$1304276129`: @Composable () -> Unit = { backIcon() }

  /**
   * The RowScope receiver matches row-based content slots such as a Material3 Button's content,
   * which is where this tracking label can be placed.
   */
  internal val `lambda$-1231674649`: @Composable RowScope.() -> Unit =
      { orderTrackingButtonText() }

  internal val `lambda$-676003169`: @Composable LazyItemScope.() -> Unit =
      { orderItemsSectionTitle() }

  @Composable
  private fun backIcon(
  ) {
    // The back label also acts as the icon's content description, which accessibility services
    // read aloud.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
  }

  @Composable
  private fun RowScope.orderTrackingButtonText(
  ) {
    Text(stringResource(R.string.order_tracking_title))
  }

  @Composable
  private fun LazyItemScope.orderItemsSectionTitle(
  ) {
    val title = stringResource(R.string.order_items_section)
    val textStyle: TextStyle = MaterialTheme.typography.titleSmall
    // The explicit SemiBold weight is passed as a separate parameter, so it overrides the weight
    // set in the titleSmall style for this heading only.
    val fontWeight = FontWeight.SemiBold
    // The spacingXs top padding adds a small gap above the section title inside its list item.
    val spacingXs = ImisDimens.spacingXs
    Text(title, Modifier.padding(top = spacingXs),
        fontWeight = fontWeight, style = textStyle)
  }
}

/** Composable lambdas shared by the order tracking route. */
internal object `ComposableSingletons$OrderTrackingRouteKt` {
  /**
   * The order_tracking_title string appears here as the route title and in the detail screen's
   * object as button text, so changing it changes both.
   */
  internal val `lambda$443845262`: @Composable () -> Unit = { orderTrackingTitle() }

  /**
   * Each object keeps its own private backIcon with the same common_back description, so a change
   * to the back icon must be made in all three copies.
   */
  internal val `lambda$1041118702`: @Composable () -> Unit = { backIcon() }

  internal val `lambda$-1465674991`: @Composable RowScope.() -> Unit =
      { orderDetailsButtonText() }

  @Composable
  private fun backIcon(
  ) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
  }

  @Composable
  private fun orderTrackingTitle(
  ) {
    Text(stringResource(R.string.order_tracking_title))
  }

  @Composable
  private fun RowScope.orderDetailsButtonText(
  ) {
    Text(stringResource(R.string.order_details_action))
  }
}

/** Composable lambdas shared by the orders screen. */
internal object `ComposableSingletons$OrdersScreenKt` {
  internal val `lambda$1963374062`: @Composable () -> Unit = { ordersTitle() }

  internal val `lambda$-740151666`: @Composable () -> Unit = { backIcon() }

  internal val `lambda$412972451`: @Composable () -> Unit = { ordersSearchText() }

  internal val `lambda$629012773`: @Composable () -> Unit = { searchIcon() }

  /**
   * Wraps LoadingBox so it can be passed where lazy list item content with a LazyItemScope
   * receiver is expected.
   */
  internal val `lambda$75058567`: @Composable LazyItemScope.() -> Unit =
      { loadingItem() }

  @Composable
  private fun ordersTitle(
  ) {
    Text(stringResource(R.string.orders_title))
  }

  @Composable
  private fun backIcon(
  ) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
  }

  @Composable
  private fun ordersSearchText(
  ) {
    Text(stringResource(R.string.orders_search))
  }

  @Composable
  private fun searchIcon(
  ) {
    // No description string is looked up here, so null fills the slot that backIcon fills with
    // R.string.common_back.
    Icon(Icons.Filled.Search, null)
  }

  @Composable
  private fun LazyItemScope.loadingItem() = LoadingBox()
}
