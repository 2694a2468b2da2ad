package co.brivedex.imis.feature.markets

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import co.brivedex.imis.MainActivity
import co.brivedex.imis.stubs.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MarketsScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Waits, running the main looper's clock too (debounces), until [text] is on screen or, with [gone], is not. */
    private fun waitFor(text: String, gone: Boolean = false) = rule.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        rule.onAllNodes(hasText(text, substring = true) or hasContentDescription(text)).fetchSemanticsNodes().isEmpty() == gone
    }

    /** From home: its menu, then [link]. */
    private fun open(link: String, firstMarket: String = "هایپر ایمیس ونک") {
        waitFor("منو")
        rule.onNodeWithText("منو").performClick()
        waitFor(link)
        rule.onNodeWithText(link).performClick()
        waitFor(firstMarket)
    }

    @Test
    fun scrollingTheCarouselPansTheMap() {
        open(MAP_LINK)
        waitFor("35.7575")
        rule.onNode(hasTestTag("markets_carousel")).performScrollToIndex(3)
        waitFor("35.733")
    }

    @Test
    fun listLoadsTheNextPageAtItsEnd() {
        open(LIST_LINK)
        rule.onNode(hasTestTag("markets_list")).performScrollToIndex(9)
        waitFor("میوه‌فروشی نارنج")
    }

    @Test
    fun listSearchesOnceTypingStops() {
        open(LIST_LINK)
        rule.onNodeWithContentDescription("جستجوی فروشگاه").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("نانوایی")
        rule.onNodeWithText("هایپر ایمیس ونک").assertExists()
        waitFor("هایپر ایمیس ونک", gone = true)
        rule.onNodeWithText("نانوایی لواش نور").assertExists()
    }

    @Test
    fun listFiltersByGroupTogglesAFavouriteAndOpensAMarketOnTheMap() {
        open(LIST_LINK)
        rule.onNodeWithText("میوه و تره‌بار").performClick()
        waitFor("هایپر ایمیس ونک", gone = true)
        assertEquals(3, rule.onAllNodesWithContentDescription("افزودن به علاقه‌مندی‌ها").fetchSemanticsNodes().size)
        rule.onAllNodesWithContentDescription("افزودن به علاقه‌مندی‌ها").onFirst().performClick()
        waitFor("حذف از علاقه‌مندی‌ها")
        rule.onNodeWithText("تره‌بار میدان").performClick()
        waitFor("35.68")
    }

    companion object {
        private const val MAP_LINK = "فروشگاه‌ها روی نقشه"
        private const val LIST_LINK = "فهرست فروشگاه‌ها"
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
