package co.brivedex.imis.feature.orders

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import co.brivedex.imis.MainActivity
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderDetailUseCase
import co.brivedex.imis.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** Orders and preorders from the app's start (home, then its menu), against the stub server. */
@RunWith(RobolectricTestRunner::class)
class OrdersAndPreordersTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** [after] ms pass on the screen's clock first (a long snackbar stays 10 s). */
    private fun gone(text: String, after: Long = 0) {
        rule.mainClock.advanceTimeBy(after)
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
    }

    private fun click(text: String) {
        waitFor(text)
        rule.onNodeWithText(text).performClick()
    }

    private fun openFromMenu(entry: String, firstItem: String) {
        click("منو")
        click(entry)
        waitFor(firstItem)
    }

    private fun scrollTo(text: String) = rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))

    @Test
    fun ordersListPagesAndSearches() {
        openFromMenu("سفارش‌های من", "IM-101")
        scrollTo("IM-107")
        rule.onNode(hasSetTextAction()).performTextInput("عسل")
        gone("IM-102")
        rule.onNodeWithText("IM-101").assertExists()
    }

    @Test
    fun orderDetailShowsItemsSummaryAndTheConfigInvoiceCost() {
        openFromMenu("سفارش‌های من", "IM-101")
        click("IM-101")
        waitFor("هزینه بسته‌بندی")
        rule.onNodeWithText("چای سبز × 2").assertExists()
        rule.onNodeWithText("450,000 ریال").assertExists()
        rule.onNodeWithText("25,000 ریال").assertExists()
    }

    @Test
    fun missingOrderShowsItsErrorOnceThenItIsDismissed() {
        val missing = runBlocking { get<GetOrderDetailUseCase>(GetOrderDetailUseCase::class.java)(999) }
        assertEquals("سفارش یافت نشد", (missing as AppResult.Failure).error.message)
        // The archived order's details are gone and the answer has no message: the Persian fallback.
        openFromMenu("سفارش‌های من", "IM-101")
        scrollTo("IM-107")
        click("IM-107")
        waitFor("خطا در دریافت سفارش")
        assertEquals(1, rule.onAllNodesWithText("خطا در دریافت سفارش").fetchSemanticsNodes().size)
        gone("خطا در دریافت سفارش", after = 11_000)
    }

    @Test
    fun trackingShowsTheStatusAndLeadsBackToTheDetails() {
        openFromMenu("سفارش‌های من", "IM-102")
        click("IM-102")
        click("پیگیری سفارش")
        waitFor("در حال ارسال")
        click("جزئیات سفارش")
        waitFor("نان جو × 2")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor("جستجوی سفارش")
    }

    @Test
    fun preordersPage() {
        openFromMenu("پیش‌سفارش‌ها", "ماست پرچرب")
        scrollTo("تخم‌مرغ")
    }

    @Test
    fun removingAPreorderAsksThenShowsTheMessageAndReloads() {
        openFromMenu("پیش‌سفارش‌ها", "برنج هاشمی ۵ کیلویی")
        rule.onAllNodesWithText("حذف")[0].performClick()
        click("بله، حذف شود")
        waitFor("محصول از پیش‌سفارش‌ها حذف شد")
        gone("برنج هاشمی ۵ کیلویی")
    }

    @Test
    fun dismissingTheRemoveConfirmationKeepsTheProduct() {
        openFromMenu("پیش‌سفارش‌ها", "ماست پرچرب")
        val removeButtons = rule.onAllNodesWithText("حذف").fetchSemanticsNodes().size
        rule.onAllNodesWithText("حذف")[1].performClick()
        click("انصراف")
        gone("انصراف")
        assertEquals(removeButtons, rule.onAllNodesWithText("حذف").fetchSemanticsNodes().size)
    }

    @Test
    fun openingAPreorderGoesToTheProduct() {
        openFromMenu("پیش‌سفارش‌ها", "ماست پرچرب")
        click("ماست پرچرب")
        waitFor("ماست پرچرب سنتی در سطل ۹۰۰ گرمی.")
    }

    companion object {
        private lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer().start()
            System.setProperty("imis.baseUrl", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
