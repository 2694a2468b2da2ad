/*
 * Covers the orders list with paging and search, an order's detail and tracking screens, the error
 * for an archived order, and the preorders list with its confirmed removal. count() gives how many
 * nodes show a text. It is used to check that an error appears only once and that cancelling a
 * removal leaves the delete buttons unchanged.
 */
package co.brivedex.imis.feature.orders

import androidx.compose.ui.test.onAllNodesWithText
import co.brivedex.imis.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test

class OrdersAndPreordersTest : AppTestBase() {
    /**
     * Returns 0 rather than failing when no node shows the text.
     */
    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun ordersListPagesAndSearches() {
        open("سفارش‌های من")
        scrollTo("IM-107")
        type("عسل")
        see("IM-102", shown = false)
        see("IM-101")
    }

    @Test
    fun detailShowsItemsSummaryAndTheConfigInvoiceCostAndTrackingLeadsBack() {
        open("سفارش‌های من", "IM-101")
        see("هزینه بسته‌بندی")
        listOf("چای سبز × 2", "450,000 ریال", "25,000 ریال").forEach(::see)
        tap("پیگیری سفارش")
        see("تحویل شده")
        tap("جزئیات سفارش")
        see("چای سبز × 2")
        back()
        see("جستجوی سفارش")
    }

    @Test
    fun archivedOrderShowsTheFallbackErrorOnceThenItIsDismissed() {
        open("سفارش‌های من")
        scrollTo("IM-107")
        tap("IM-107")
        see("خطا در دریافت سفارش")
        assertEquals(1, count("خطا در دریافت سفارش"))
        // Advancing the compose clock by 11 seconds must be enough for the error to leave by
        // itself.
        rule.mainClock.advanceTimeBy(11_000)
        see("خطا در دریافت سفارش", shown = false)
    }

    @Test
    fun removingAPreorderAsksFirstThenReloadsWithoutIt() {
        open("پیش‌سفارش‌ها")
        see("ماست پرچرب")
        // The delete button count is taken first, so cancelling can be shown to remove nothing.
        val removes = count("حذف")
        tap("حذف")
        tap("انصراف")
        see("انصراف", shown = false)
        assertEquals(removes, count("حذف"))
        tap("حذف")
        tap("بله، حذف شود")
        see("محصول از پیش‌سفارش‌ها حذف شد")
        see("برنج هاشمی ۵ کیلویی", shown = false)
    }

    @Test
    fun preordersPageAndOpenTheProduct() {
        open("پیش‌سفارش‌ها")
        scrollTo("تخم‌مرغ")
        tap("تخم‌مرغ")
        see("تخم‌مرغ تازه در شانه ۱۵ عددی.")
    }
}
