package co.brivedex.imis.feature.orders

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.core.designsystem.theme.ImisTheme
import co.brivedex.imis.core.ui.snackbar.ImisSnackbar
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.orders.ui.ordersGraph
import co.brivedex.imis.feature.preorder.ui.preorderGraph
import co.brivedex.imis.navigation.Routes
import co.brivedex.imis.stubs.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The orders and preorder screens as the shell hosts them, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class OrdersAndPreordersTest {
    @get:Rule
    val rule = createComposeRule()
    private lateinit var nav: NavHostController

    private fun open(route: String) {
        rule.setContent {
            val hostState = remember { SnackbarHostState() }
            val scope = rememberCoroutineScope()
            nav = rememberNavController()
            ImisTheme {
                CompositionLocalProvider(LocalImisSnackbar provides remember { ImisSnackbar(hostState, scope) }) {
                    Column {
                        NavHost(nav, Routes.ORDERS) {
                            ordersGraph(nav)
                            preorderGraph(nav)
                            composable(Routes.PRODUCT) {}
                        }
                        SnackbarHost(hostState)
                    }
                }
            }
        }
        if (route != Routes.ORDERS) rule.runOnIdle { nav.navigate(route) }
    }

    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** [after] ms pass on the screen's clock first (a long snackbar stays 10 s). */
    private fun gone(text: String, after: Long = 0) {
        rule.mainClock.advanceTimeBy(after)
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun ordersListPagesAndSearches() {
        open(Routes.ORDERS)
        waitFor("IM-101")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("IM-107"))
        rule.onNode(hasSetTextAction()).performTextInput("عسل")
        gone("IM-102")
        rule.onNodeWithText("IM-101").assertExists()
    }

    @Test
    fun orderDetailShowsItemsSummaryAndTheConfigInvoiceCost() {
        open(Routes.ORDERS)
        waitFor("IM-101")
        rule.onNodeWithText("IM-101").performClick()
        waitFor("هزینه بسته‌بندی")
        rule.onNodeWithText("چای سبز × 2").assertExists()
        rule.onNodeWithText("450,000 ریال").assertExists()
        rule.onNodeWithText("25,000 ریال").assertExists()
    }

    @Test
    fun missingOrderShowsItsErrorOnceThenItIsDismissed() {
        open(Routes.orderDetail(999))
        waitFor("سفارش یافت نشد")
        gone("سفارش یافت نشد", after = 11_000)
        // The archived order's answer has no message, so the Persian fallback is shown.
        rule.runOnIdle { nav.navigate(Routes.orderDetail(107)) }
        waitFor("خطا در دریافت سفارش")
        assertEquals(1, rule.onAllNodesWithText("خطا در دریافت سفارش").fetchSemanticsNodes().size)
        gone("خطا در دریافت سفارش", after = 11_000)
    }

    @Test
    fun trackingShowsTheStatusAndLeadsBackToTheDetails() {
        open(Routes.orderDetail(102))
        waitFor("نان جو")
        rule.onNodeWithText("پیگیری سفارش").performClick()
        waitFor("در حال ارسال")
        rule.onNodeWithText("جزئیات سفارش").performClick()
        waitFor("نان جو × 2")
        rule.runOnIdle { nav.popBackStack() }
        rule.onNodeWithText("سفارش‌های من").assertExists()
    }

    @Test
    fun preordersPage() {
        open(Routes.PREORDER)
        waitFor("روغن زیتون")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("قهوه اسپرسو"))
    }

    @Test
    fun removingAPreorderAsksThenShowsTheMessageAndReloads() {
        open(Routes.PREORDER)
        waitFor("زعفران قائنات")
        rule.onAllNodesWithText("حذف").onFirst().performClick()
        rule.onNodeWithText("بله، حذف شود").performClick()
        waitFor("محصول از پیش‌سفارش‌ها حذف شد")
        gone("زعفران قائنات")
    }

    @Test
    fun dismissingTheRemoveConfirmationKeepsTheProduct() {
        open(Routes.PREORDER)
        waitFor("روغن زیتون")
        rule.onNode(hasText("حذف") and hasParent(hasText("روغن زیتون"))).performClick()
        rule.onNodeWithText("انصراف").performClick()
        gone("انصراف")
        rule.onNodeWithText("روغن زیتون").assertExists()
    }

    @Test
    fun openingAPreorderGoesToTheProduct() {
        open(Routes.PREORDER)
        waitFor("پسته اکبری")
        rule.onNodeWithText("پسته اکبری").performClick()
        rule.runOnIdle {
            assertEquals(Routes.PRODUCT, nav.currentDestination?.route)
            assertEquals("13", nav.currentBackStackEntry?.arguments?.getString("productId"))
        }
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
