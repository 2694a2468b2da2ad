package co.brivedex.imis.feature.orders.ui

import c2.fc_2
import c2.i4_2
import c2.wc_2
import c2.xc_2

import c4.o0_2

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.LoadingBoxKt

import e1.u0_2

import fb.i2_2
import fb.p1_2

import g2.n_2
import g2.s_2

import g4.t_2

import s2.o_2

/** Composable lambdas shared by the order detail screen. */
internal object `ComposableSingletons$OrderDetailScreenKt` {
  /**
   * Each lambda is built once, when the object is initialised. The integer in its name is also
   * passed as the last argument.
   */
  internal val `lambda$1304276129`: Function2<*, *, *> = o2.c_2(
      { composer: n_2, changed: Int -> backIcon(composer, changed) }, false, 1304276129)

  internal val `lambda$-1231674649`: Function3<*, *, *, *> = o2.c_2(
      { scope: u0_2, composer: n_2, changed: Int -> orderTrackingButtonText(scope, composer, changed) },
      false, -1231674649)

  internal val `lambda$-676003169`: Function3<*, *, *, *> = o2.c_2(
      { scope: g1.c_2, composer: n_2, changed: Int -> orderItemsSectionTitle(scope, composer, changed) },
      false, -676003169)

  private fun backIcon(
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    // Worked example: for changed = 2, (changed and 3) is 2, so the second argument is false and
    // the else branch runs. For changed = 0, 1 or 3 it is true.
    if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
      // All three objects repeat this back icon body with the same string resource, so a change in
      // one has to be repeated in the others to keep the screens alike.
      i4_2.b(i2_2.a(), fb.u0_2.b(composerImpl, R.string.common_back), null, 0L, composerImpl, 0,
          12)
    } else {
      composerImpl.U()
    }
  }

  private fun orderTrackingButtonText(
    button: u0_2,
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    // Three-parameter lambdas mask with 0x11 instead of 3. For changed = 16 the result is 16, so
    // the argument is false. For changed = 17 it is 17 and 0x11 = 17, so the argument is true.
    if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
      // The tracking button label reuses order_tracking_title, which the tracking route also shows
      // as its title, so changing that resource changes both.
      fc_2.b(fb.u0_2.b(composerImpl, R.string.order_tracking_title), null, 0L, 0L, null,
          0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
      composerImpl.U()
    }
  }

  private fun orderItemsSectionTitle(
    item: g1.c_2,
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
      val title = fb.u0_2.b(composerImpl, R.string.order_items_section)
      val textStyle: o0_2 = (composerImpl.k(xc_2.a) as wc_2).i
      val fontWeight = t_2.Z
      val spacingXs = ImisDimens.INSTANCE.getSpacingXs(composerImpl, ImisDimens.`$stable`)
      // Only the top offset is spacingXs and the other offsets passed are zero, so the title gets
      // space above it only.
      fc_2.b(title, androidx.compose.foundation.layout.a_2.o(o_2.b, 0.0f, spacingXs, 0.0f, 0.0f, 13),
          0L, 0L, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composerImpl,
          1572864, 0, 131004)
    } else {
      composerImpl.U()
    }
  }
}

/** Composable lambdas shared by the order tracking route. */
internal object `ComposableSingletons$OrderTrackingRouteKt` {
  internal val `lambda$443845262`: Function2<*, *, *> = o2.c_2(
      { composer: n_2, changed: Int -> orderTrackingTitle(composer, changed) }, false, 443845262)

  internal val `lambda$1041118702`: Function2<*, *, *> = o2.c_2(
      { composer: n_2, changed: Int -> backIcon(composer, changed) }, false, 1041118702)

  internal val `lambda$-1465674991`: Function3<*, *, *, *> = o2.c_2(
      { scope: u0_2, composer: n_2, changed: Int -> orderDetailsButtonText(scope, composer, changed) },
      false, -1465674991)

  private fun backIcon(
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
      i4_2.b(i2_2.a(), fb.u0_2.b(composerImpl, R.string.common_back), null, 0L, composerImpl, 0,
          12)
    } else {
      composerImpl.U()
    }
  }

  private fun orderTrackingTitle(
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
      fc_2.b(fb.u0_2.b(composerImpl, R.string.order_tracking_title), null, 0L, 0L, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
      composerImpl.U()
    }
  }

  private fun orderDetailsButtonText(
    button: u0_2,
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
      fc_2.b(fb.u0_2.b(composerImpl, R.string.order_details_action), null, 0L, 0L, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
      composerImpl.U()
    }
  }
}

/** Composable lambdas shared by the orders screen. */
internal object `ComposableSingletons$OrdersScreenKt` {
  internal val `lambda$1963374062`: Function2<*, *, *> = o2.c_2(
      { composer: n_2, changed: Int -> ordersTitle(composer, changed) }, false, 1963374062)

  internal val `lambda$-740151666`: Function2<*, *, *> = o2.c_2(
      { composer: n_2, changed: Int -> backIcon(composer, changed) }, false, -740151666)

  internal val `lambda$412972451`: Function2<*, *, *> = o2.c_2(
      { composer: n_2, changed: Int -> ordersSearchText(composer, changed) }, false, 412972451)

  internal val `lambda$629012773`: Function2<*, *, *> = o2.c_2(
      { composer: n_2, changed: Int -> searchIcon(composer, changed) }, false, 629012773)

  internal val `lambda$75058567`: Function3<*, *, *, *> = o2.c_2(
      { scope: g1.c_2, composer: n_2, changed: Int -> loadingItem(scope, composer, changed) },
      false, 75058567)

  private fun ordersTitle(
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
      fc_2.b(fb.u0_2.b(composerImpl, R.string.orders_title), null, 0L, 0L, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
      composerImpl.U()
    }
  }

  private fun backIcon(
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
      i4_2.b(i2_2.a(), fb.u0_2.b(composerImpl, R.string.common_back), null, 0L, composerImpl, 0,
          12)
    } else {
      composerImpl.U()
    }
  }

  private fun ordersSearchText(
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
      fc_2.b(fb.u0_2.b(composerImpl, R.string.orders_search), null, 0L, 0L, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
    } else {
      composerImpl.U()
    }
  }

  private fun searchIcon(
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 3) != 2)) {
      // No description string is looked up here, so null fills the slot that backIcon fills with
      // R.string.common_back, and 48 replaces the 0 passed there.
      i4_2.b(p1_2.a(), null, null, 0L, composerImpl, 48, 12)
    } else {
      composerImpl.U()
    }
  }

  private fun loadingItem(
    item: g1.c_2,
    composer: n_2,
    changed: Int,
  ) {
    val composerImpl = composer as s_2
    if (composerImpl.R(changed and 1, (changed and 0x11) != 16)) {
      LoadingBoxKt.LoadingBox(null, null, composerImpl, 0, 3)
    } else {
      composerImpl.U()
    }
  }
}
