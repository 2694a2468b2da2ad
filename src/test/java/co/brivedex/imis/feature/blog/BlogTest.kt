package co.brivedex.imis.feature.blog

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.MainActivity
import co.brivedex.imis.navigation.Routes
import co.brivedex.imis.stubs.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlogTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun blogShowsTheServersCategoriesAndPagesThePickedOne() {
        open(Routes.BLOG)
        see("یک دسته‌بندی را انتخاب کنید")
        click("آشپزی")
        see("طرز تهیه کیک شکلاتی")
        // The 15th post of the category is on the second page.
        rule.waitUntil(10_000) {
            runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("طرز تهیه شیربرنج")) }.isSuccess
        }
    }

    @Test
    fun searchNarrowsThePostsAndAnEmptyResultSaysSo() {
        open(Routes.BLOG)
        click("آشپزی")
        see("طرز تهیه قرمه‌سبزی")
        rule.onNode(hasSetTextAction()).performTextReplacement("کیک")
        gone("طرز تهیه قرمه‌سبزی")
        see("طرز تهیه کیک یزدی")
        rule.onNode(hasSetTextAction()).performTextReplacement("پیتزا")
        see("مطلبی یافت نشد")
    }

    @Test
    fun aPostOpensFromTheList() {
        open(Routes.BLOG)
        click("سلامت")
        click("فواید خواب کافی")
        see("درباره خواب کافی و اثر آن بر سلامت.")
    }

    @Test
    fun aFailedLoadOffersARetryAndAMissingPostShowsTheServersMessage() {
        server.failing = true
        open(Routes.BLOG)
        see("دریافت دسته‌بندی‌ها ممکن نشد")
        server.failing = false
        click("تلاش مجدد")
        see("خرید هوشمند")
        open(Routes.blogPost(999))
        see("مطلب یافت نشد")
    }

    private fun open(route: String) {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("android-app://androidx.navigation/$route"), context, MainActivity::class.java),
        )
    }

    private fun see(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun click(text: String) {
        see(text)
        rule.onNodeWithText(text).performClick()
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
