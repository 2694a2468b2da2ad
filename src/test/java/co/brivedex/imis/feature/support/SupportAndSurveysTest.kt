/*
 * Covers the support area: the about and rules pages with a retry, FAQ items that open one at a
 * time, chat and contact form with picture attachments, dialing the configured phone, and a paged
 * survey. Attachments go through pick(). It makes a file of the wanted size, serves it through a
 * registered content URI, and answers the picker's activity request with that URI. Sent data is
 * checked in the stub server's stored records.
 */
package co.brivedex.imis.feature.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import co.brivedex.imis.AppTestBase
import co.brivedex.imis.run.PickedFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.RandomAccessFile

class SupportAndSurveysTest : AppTestBase() {
    @get:Rule
    val folder = TemporaryFolder()

    private fun input(field: String, text: String) = rule.onNodeWithText(field).performTextInput(text)

    @Test
    fun aboutAndRulesShowTheServersTextAndAboutRetriesAfterAFailure() {
        ready()
        server.failing = true
        open("پشتیبانی", "درباره ما")
        see("سرور در دسترس نیست")
        server.failing = false
        tap("تلاش مجدد")
        see("ایمیس فروشگاه اینترنتی کالاهای روزمره است")
        back()
        tap("قوانین و مقررات")
        see("کالای سالم تا هفت روز پس گرفته می‌شود.")
    }

    @Test
    fun faqsOpenOneAtATimeAndClose() {
        open("پشتیبانی", "پرسش‌های متداول", "هزینه ارسال چقدر است؟")
        see("ارسال سفارش‌های بالای پانصد هزار ریال رایگان است.")
        tap("امکان پرداخت در محل هست؟")
        see("بله، با کارتخوان پیک.")
        see("ارسال سفارش‌های بالای پانصد هزار ریال رایگان است.", shown = false)
        tap("امکان پرداخت در محل هست؟")
        see("بله، با کارتخوان پیک.", shown = false)
    }

    /** Taps the attach button and hands its pick the file [name] (SIZE.EXT: that many bytes), as the start command's picker does. */
    private fun pick(name: String) {
        // The size is the part of the name before the first dot: 300.png gives a 300-byte file,
        // 2097152.png one of 2097152 bytes. setLength sets the length directly.
        val file = folder.newFile(name).apply { RandomAccessFile(this, "rw").use { it.setLength(name.substringBefore('.').toLong()) } }
        // Registers PickedFiles under the authority "picked", the same one the URI below uses.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
        tap("پیوست تصویر")
        val uri = Uri.Builder().scheme("content").authority("picked").path(file.path).build()
        // The resolver opens that URI as the file's stream, so the screen reads real bytes of the
        // stated size.
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        val request = shadowOf(rule.activity).nextStartedActivityForResult.intent
        shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun chatSendsATextThenAPictureWithATextAndShowsBoth() {
        open("پشتیبانی", "ارسال پیام به پشتیبانی")
        rule.onNodeWithText("ارسال پیام").assertIsNotEnabled()
        input("پیام شما", "سلام")
        tap("ارسال پیام")
        // Waiting for the first message to be stored keeps the two sends in order, matching ids 1
        // and 2.
        until { stored("api/support/chat").size == 1 }
        pick("300.png")
        input("پیام شما", "رسید خرید")
        tap("ارسال پیام")
        see("رسید خرید\n300.png")
        see("سلام")
        // Quotes are stripped from the stored JSON so the expected text can be written plainly.
        // The text-only message has null fileName and size, and the second carries 300.png and
        // 300.
        assertEquals(
            "[{id:1,text:سلام,fileName:null,size:null}, {id:2,text:رسید خرید,fileName:300.png,size:300}]",
            stored("api/support/chat").toString().replace("\"", ""),
        )
    }

    @Test
    fun contactFormRefusesAnEmptyFormAndBadFilesAndSendsAValidMessageWithAPicture() {
        // Sending the empty form first must show the required-fields message.
        open("پشتیبانی", "فرم تماس با ما", "ارسال پیام")
        see("لطفاً فیلدهای الزامی را کامل کنید")
        // A PDF is refused by type and a 2097152-byte PNG (2 × 1024 × 1024) by size. The 300-byte
        // PNG is accepted and its name shown.
        pick("10.pdf")
        see("فقط تصویر JPEG یا PNG مجاز است")
        pick("2097152.png")
        see("حجم فایل نباید بیشتر از ۱ مگابایت باشد")
        pick("300.png")
        see("300.png")
        input("نام", "سارا")
        input("نام خانوادگی", "احمدی")
        // The number typed in Persian digits must be stored as 09121234567.
        input("شماره موبایل", "۰۹۱۲۱۲۳۴۵۶۷")
        tap("پیشنهاد")
        input("متن پیام", "ساعت کاری را بیشتر کنید")
        tap("ارسال پیام")
        see("پیام شما ارسال شد")
        // After a successful send the name is no longer shown.
        see("سارا", shown = false)
        val message = stored("api/support/contact").single().toString()
        assertTrue("\"phone\":\"09121234567\"" in message && "\"attachment\":{\"fileName\":\"300.png\",\"type\":\"image/png\",\"size\":300}" in message)
    }

    @Test
    fun callSupportDialsTheConfigsPhone() {
        open("پشتیبانی", "تماس تلفنی با پشتیبانی")
        // Read from the application's shadow. The number must match the supportPhone the config
        // test expects.
        val intent = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:02191001234", intent.dataString)
    }

    @Test
    fun aSurveyIsAnsweredPageByPageAndSubmitted() {
        open("نظرسنجی‌ها", "رضایت از خرید")
        see("از خرید خود چقدر راضی بودید؟")
        // Next stays disabled until the question has an answer, and submit does the same on the
        // last page.
        rule.onNodeWithText("بعدی").assertIsNotEnabled()
        tap("متوسط")
        rule.onNodeWithText("بعدی").assertIsEnabled()
        tap("بعدی")
        see("پیشنهاد شما برای فروشگاه چیست؟")
        rule.onNodeWithText("ثبت نظرسنجی").assertIsNotEnabled()
        type("تنوع بیشتر")
        tap("ثبت نظرسنجی")
        see("نظرسنجی با موفقیت ثبت شد")
        see("کیفیت ارسال")
        // Each stored answer's JSON text has its quotes trimmed, giving the picked choice and the
        // typed text in page order.
        assertEquals("[متوسط, تنوع بیشتر]", stored("api/surveys/1/answers").map { it.getValue("answer").toString().trim('"') }.toString())
    }
}
