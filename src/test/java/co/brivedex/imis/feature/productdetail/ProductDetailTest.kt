/*
 * Exercises the milk product's detail screen: its paged questions list, sending a comment, and
 * sending a question that first fails. faq() reads the expected question and answer texts from the
 * stub server's products.json seed, so the checks follow that data. stored() shows what the server
 * received.
 */
package co.brivedex.imis.feature.productdetail

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import co.brivedex.imis.AppTestBase
import co.brivedex.imis.stubs.StubServer
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class ProductDetailTest : AppTestBase() {
    private fun faq(id: Int, key: String = "question") =
        StubServer.seed("products.json").jsonObject.getValue("faqs").jsonArray[id - 1].jsonObject.getValue(key).jsonPrimitive.content

    private fun openMilk(form: String) {
        tap("شیر کم‌چرب یک لیتری")
        tap(form)
    }

    private fun input(field: String, text: String) = rule.onNodeWithText(field).performTextInput(text)

    @Test
    fun questionsArePagedExpandedOneAtATimeAndKeptOnComingBack() {
        openMilk("پرسش‌ها")
        // The first page ends at question 10. After the second load-more, question 23 is present
        // and the button is gone, so 23 is the last.
        scrollTo("پرسش‌های بیشتر")
        see(faq(10))
        see(faq(11), shown = false)
        tap("پرسش‌های بیشتر")
        see(faq(11))
        scrollTo("پرسش‌های بیشتر")
        tap("پرسش‌های بیشتر")
        scrollTo(faq(23))
        see("پرسش‌های بیشتر", shown = false)
        tap(faq(22))
        see(faq(22, "answer"))
        // Opening question 23 collapses 22, so only one answer is open at a time.
        tap(faq(23))
        see(faq(23, "answer"))
        see(faq(22, "answer"), shown = false)
        // Opening the ask form and coming back must keep question 23's answer open.
        tap("ثبت پرسش")
        back()
        scrollTo(faq(23, "answer"))
    }

    @Test
    fun commentIsSentOnlyWithAScoreAndStoredAnonymously() {
        openMilk("ثبت نظر")
        input("متن نظر", "طعم خوبی داشت")
        // Send stays disabled until a score is picked.
        rule.onNodeWithText("ارسال").assertIsNotEnabled()
        tap("امتیاز 4")
        input("عنوان نظر", "تازه")
        tap("ارسال به صورت ناشناس")
        tap("ارسال")
        see("شیر پاستوریزه کم‌چرب")
        val comment = stored("api/products/1/comments").single()
        // Score, title, text and the anonymous flag are read as plain content in that order,
        // giving 4, the title, the text and true.
        assertEquals("[4, تازه, طعم خوبی داشت, true]", listOf("score", "title", "comment", "isAnonymous").map { comment.getValue(it).jsonPrimitive.content }.toString())
    }

    @Test
    fun aFailedQuestionKeepsTheTextThenIsSent() {
        openMilk("ثبت پرسش")
        input("متن پرسش", "نوع بدون لاکتوز هم دارید؟")
        server.failing = true
        tap("ارسال")
        see("سرور در دسترس نیست")
        server.failing = false
        // The typed text must survive the failure, so the second send reuses it unchanged.
        see("نوع بدون لاکتوز هم دارید؟")
        tap("ارسال")
        see("شیر پاستوریزه کم‌چرب")
        assertEquals("نوع بدون لاکتوز هم دارید؟", stored("api/products/1/questions").single().getValue("question").jsonPrimitive.content)
    }
}
