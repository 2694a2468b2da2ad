package co.brivedex.imis.feature.blog

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import co.brivedex.imis.MainActivity
import co.brivedex.imis.feature.click
import co.brivedex.imis.feature.gone
import co.brivedex.imis.feature.openRoute
import co.brivedex.imis.feature.see
import co.brivedex.imis.navigation.Routes
import co.brivedex.imis.stubs.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BlogTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun blogShowsTheServersCategoriesAndPagesThePickedOne() {
        rule.openRoute(Routes.BLOG)
        rule.see("یک دسته‌بندی را انتخاب کنید")
        rule.click("آشپزی")
        rule.see("طرز تهیه کیک شکلاتی")
        // The 15th post of the category is on the second page.
        rule.waitUntil(10_000) {
            runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("طرز تهیه شیربرنج")) }.isSuccess
        }
    }

    @Test
    fun searchNarrowsThePostsAndAnEmptyResultSaysSo() {
        rule.openRoute(Routes.BLOG)
        rule.click("آشپزی")
        rule.see("طرز تهیه قرمه‌سبزی")
        rule.onNode(hasSetTextAction()).performTextReplacement("کیک")
        rule.gone("طرز تهیه قرمه‌سبزی")
        rule.see("طرز تهیه کیک یزدی")
        rule.onNode(hasSetTextAction()).performTextReplacement("پیتزا")
        rule.see("مطلبی یافت نشد")
    }

    @Test
    fun aPostOpensFromTheList() {
        rule.openRoute(Routes.BLOG)
        rule.click("سلامت")
        rule.click("فواید خواب کافی")
        rule.see("درباره خواب کافی و اثر آن بر سلامت.")
    }

    @Test
    fun aFailedLoadOffersARetryThatLoadsTheCategories() {
        server.failing = true
        rule.openRoute(Routes.BLOG)
        rule.see("دریافت دسته‌بندی‌ها ممکن نشد")
        server.failing = false
        rule.click("تلاش مجدد")
        rule.see("خرید هوشمند")
    }

    @Test
    fun aMissingPostShowsTheServersMessage() {
        rule.openRoute(Routes.blogPost(999))
        rule.see("مطلب یافت نشد")
    }

    @After
    fun serverBack() {
        server.failing = false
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
