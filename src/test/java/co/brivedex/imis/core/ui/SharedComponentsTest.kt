/*
 * Checks shared Compose components in isolation with a bare compose rule under Robolectric. Each
 * component's callbacks append to one list whose order is asserted. ScreenRouteLambda results are
 * invoked directly inside Column and LazyColumn to render sample models. The Koin graph is asked
 * for each listed feature's API type.
 */
package co.brivedex.imis.core.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import co.brivedex.imis.core.ui.component.CounterButton
import co.brivedex.imis.core.ui.component.ImisBankPickerSheet
import co.brivedex.imis.core.ui.component.ImisVariantSelectionSheet
import co.brivedex.imis.feature.cart.data.remote.CartApi
import co.brivedex.imis.feature.cart.presentation.CartUiState
import co.brivedex.imis.feature.catalog.data.remote.CatalogApi
import co.brivedex.imis.feature.checkout.data.remote.CheckoutApi
import co.brivedex.imis.feature.favorites.data.remote.FavoritesApi
import co.brivedex.imis.feature.notifications.data.remote.NotificationsApi
import co.brivedex.imis.feature.notifications.domain.model.AppNotification
import co.brivedex.imis.feature.payment.data.remote.PaymentApi
import co.brivedex.imis.feature.profile.data.remote.ProfileApi
import coroutine.ScreenRouteLambda
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun componentsShowTheirContentsAndCallBack() {
        // Every callback appends a tag, so the final list proves both which callback each tap
        // reached and the order. The variant sheet appends the picked variant itself.
        val taps = mutableListOf<String>()
        rule.setContent {
            CounterButton(count = 2, onIncrement = { taps += "add" }, onDecrement = { taps += "less" })
            // Of the three callbacks only the middle one records a tap. The asserted list shows it
            // is the one the sheet's button reaches.
            ImisBankPickerSheet(listOf("ملت"), "ملت", { }, { taps += "pay" }, { })
            ImisVariantSelectionSheet(listOf("قرمز"), { taps += it }, { taps += "close" })
        }
        rule.onNodeWithContentDescription("افزودن").performClick()
        rule.onNodeWithText("−").performClick()
        rule.onNodeWithText("انتخاب درگاه پرداخت").performClick()
        rule.onNodeWithText("قرمز").performClick()
        rule.onNodeWithContentDescription("بستن").performClick()
        assertEquals(listOf("add", "less", "pay", "قرمز", "close"), taps)
    }

    @Test
    fun itemsRenderWhatTheyAreGivenThroughScreenRouteLambda() {
        rule.setContent {
            // Each result is invoked by hand with the enclosing scope as receiver, the current
            // composer and 0.
            Column { ScreenRouteLambda(8, AppNotification(1, "تخفیف ویژه", "متن", "۱۴۰۵/۰۱/۰۱")).invoke(this, currentComposer, 0) }
            LazyColumn {
                // totalPrice 1000 with discount 100 must render a payable amount of 900 (1000 −
                // 100), and itemCount 3 its own count line, as checked below.
                item { ScreenRouteLambda(4, CartUiState(itemCount = 3, totalPrice = 1000, discount = 100)).invoke(this, currentComposer, 0) }
                item { ScreenRouteLambda(5, listOf("چای")).invoke(this, currentComposer, 0) }
            }
        }
        listOf("تخفیف ویژه", "3 کالا", "مبلغ قابل پرداخت: 900 ریال", "چای").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun otherFeaturesApisAreBuiltByTheKoinGraph() {
        listOf(CartApi::class, CatalogApi::class, CheckoutApi::class, FavoritesApi::class, NotificationsApi::class,
            PaymentApi::class, ProfileApi::class).forEach { assertNotNull(get<Any>(it.java)) }
    }
}
