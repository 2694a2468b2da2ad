package co.brivedex.imis.feature.productdetail

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import co.brivedex.imis.MainActivity
import co.brivedex.imis.stubs.StubServer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val seed = StubServer.seed("products.json").jsonObject
    private fun seeded(list: String, id: Int, key: String) =
        seed.getValue(list).jsonArray.map { it.jsonObject }.first { it.getValue("id").jsonPrimitive.int == id }.getValue(key).jsonPrimitive.content

    @Test
    fun productQuestionsArePagedExpandedOneAtATimeAndKeptOnComingBack() {
        openProduct(1)
        rule.onNodeWithText("پرسش‌ها").performClick()
        waitFor(seeded("faqs", 1, "question"))
        val list = rule.onNode(hasScrollAction())
        list.performScrollToNode(hasText("پرسش‌های بیشتر"))
        rule.onNodeWithText(seeded("faqs", 10, "question")).assertExists()
        rule.onNodeWithText(seeded("faqs", 11, "question")).assertDoesNotExist()
        rule.onNodeWithText("پرسش‌های بیشتر").performClick()
        waitFor(seeded("faqs", 11, "question"))
        list.performScrollToNode(hasText("پرسش‌های بیشتر"))
        rule.onNodeWithText("پرسش‌های بیشتر").performClick()
        waitFor(seeded("faqs", 21, "question"))
        rule.onNodeWithText("پرسش‌های بیشتر").assertDoesNotExist()

        list.performScrollToNode(hasText(seeded("faqs", 22, "question")))
        rule.onNodeWithText(seeded("faqs", 22, "question")).performClick()
        rule.onNodeWithText(seeded("faqs", 22, "answer")).assertExists()
        list.performScrollToNode(hasText(seeded("faqs", 23, "question")))
        rule.onNodeWithText(seeded("faqs", 23, "question")).performClick()
        rule.onNodeWithText(seeded("faqs", 23, "answer")).assertExists()
        rule.onNodeWithText(seeded("faqs", 22, "answer")).assertDoesNotExist()

        rule.onNodeWithText("ثبت پرسش").performClick()
        rule.onNodeWithContentDescription("بازگشت").performClick()
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(seeded("faqs", 23, "answer")))
    }

    @Test
    fun anonymousCommentWithScoreAndTitleIsStoredOnTheServer() {
        openProduct(1)
        rule.onNodeWithText("ثبت نظر").performClick()
        rule.onNodeWithContentDescription("امتیاز 4").performClick()
        rule.onNodeWithText("عنوان نظر").performTextInput("تازه")
        rule.onNodeWithText("متن نظر").performTextInput("طعم خوبی داشت")
        rule.onNodeWithText("ارسال به صورت ناشناس").performClick()
        rule.onNodeWithText("ارسال").performClick()
        waitFor(seeded("products", 1, "description"))
        val comment = stored(1, "comments").single()
        assertEquals(listOf("4", "تازه", "طعم خوبی داشت", "true"), listOf("score", "title", "comment", "isAnonymous").map { comment.getValue(it).jsonPrimitive.content })
    }

    @Test
    fun commentWithoutScoreStaysUnsent() {
        openProduct(2)
        rule.onNodeWithText("ثبت نظر").performClick()
        rule.onNodeWithText("متن نظر").performTextInput("خوب بود")
        rule.onNodeWithText("ارسال").assertIsNotEnabled().performClick()
        rule.waitForIdle()
        assertTrue(stored(2, "comments").isEmpty())
    }

    @Test
    fun failedQuestionShowsTheErrorAndKeepsTheText() {
        openProduct(2)
        rule.onNodeWithText("ثبت پرسش").performClick()
        rule.onNodeWithText("متن پرسش").performTextInput("چند روز تازه می‌ماند؟")
        server.failing = true
        rule.onNodeWithText("ارسال").performClick()
        waitFor("سرور در دسترس نیست")
        server.failing = false
        rule.onNodeWithText("چند روز تازه می‌ماند؟").assertIsDisplayed()
        assertTrue(stored(2, "questions").isEmpty())
    }

    @Test
    fun questionIsStoredOnTheServer() {
        openProduct(1)
        rule.onNodeWithText("ثبت پرسش").performClick()
        rule.onNodeWithText("متن پرسش").performTextInput("نوع بدون لاکتوز هم دارید؟")
        rule.onNodeWithText("ارسال").performClick()
        waitFor(seeded("products", 1, "description"))
        assertEquals("نوع بدون لاکتوز هم دارید؟", stored(1, "questions").single().getValue("question").jsonPrimitive.content)
    }

    /** Opens the product from its card on the home screen. */
    private fun openProduct(id: Int) {
        val name = seeded("products", id, "name")
        waitFor(name)
        rule.onNodeWithText(name).performScrollTo().performClick()
        waitFor(seeded("products", id, "description"))
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun stored(productId: Int, kind: String): List<JsonObject> =
        StubServer.json.parseToJsonElement(URL("${server.baseUrl}api/products/$productId/$kind").readText())
            .jsonObject.getValue("data").jsonArray.map { it.jsonObject }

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
