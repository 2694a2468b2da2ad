package co.brivedex.imis.feature.support

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import co.brivedex.imis.MainActivity
import co.brivedex.imis.core.config.domain.GetCachedAppConfigUseCase
import co.brivedex.imis.stubs.StubServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Type and size of the files the picker hands back: content://picked/NAME, from the cache folder. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = if (uri.path!!.endsWith(".pdf")) "application/pdf" else "image/png"
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.SIZE)).apply { addRow(arrayOf(File(context!!.cacheDir, uri.lastPathSegment!!).length())) }
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class SupportAndSurveysTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** From the app's start, once the config is cached: the home menu, then [entries] in turn. */
    private fun open(vararg entries: String) {
        runBlocking { withTimeout(10_000) { while (get<GetCachedAppConfigUseCase>(GetCachedAppConfigUseCase::class.java)() == null) delay(50) } }
        (listOf("منو") + entries).forEach(::tap)
    }

    private fun see(text: String, shown: Boolean = true) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() == shown }

    /** A semantics click: it reaches rows below the fold and buttons under a snackbar. */
    private fun tap(text: String) {
        see(text)
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun stored(path: String) =
        StubServer.json.parseToJsonElement(URL(server.baseUrl + path).readText()).jsonObject.getValue("data").jsonArray.map { it.jsonObject }

    @Test
    fun aboutAndRulesShowTheServersTextAndAboutRetriesAfterAFailure() {
        server.failing = true
        open("پشتیبانی", "درباره ما")
        see("سرور در دسترس نیست")
        server.failing = false
        tap("تلاش مجدد")
        see("ایمیس فروشگاه اینترنتی کالاهای روزمره است")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        tap("قوانین و مقررات")
        see("کالای سالم تا هفت روز پس گرفته می‌شود.")
    }

    @Test
    fun faqsOpenOneAtATimeAndClose() {
        open("پشتیبانی", "پرسش‌های متداول")
        tap("هزینه ارسال چقدر است؟")
        see("ارسال سفارش‌های بالای پانصد هزار ریال رایگان است.")
        tap("امکان پرداخت در محل هست؟")
        see("بله، با کارتخوان پیک.")
        see("ارسال سفارش‌های بالای پانصد هزار ریال رایگان است.", shown = false)
        tap("امکان پرداخت در محل هست؟")
        see("بله، با کارتخوان پیک.", shown = false)
    }

    @Test
    fun contactFormRefusesAnEmptyFormAndBadFilesAndSendsAValidMessageWithAPicture() {
        val cache = RuntimeEnvironment.getApplication().cacheDir
        mapOf("doc.pdf" to 10, "big.png" to 2 * 1024 * 1024, "small.png" to 300).forEach { (name, size) -> File(cache, name).writeBytes(ByteArray(size)) }
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
        fun pick(name: String) {
            tap("پیوست تصویر")
            val uri = Uri.parse("content://picked/$name")
            shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(uri) { File(cache, name).inputStream() }
            val request = shadowOf(rule.activity).nextStartedActivityForResult.intent
            shadowOf(rule.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        }
        open("پشتیبانی", "ارسال پیام به پشتیبانی")
        see("پیشنهاد")
        tap("ارسال پیام")
        see("لطفاً فیلدهای الزامی را کامل کنید")

        pick("doc.pdf")
        see("فقط تصویر JPEG یا PNG مجاز است")
        pick("big.png")
        see("حجم فایل نباید بیشتر از ۱ مگابایت باشد")
        pick("small.png")
        see("small.png")
        rule.onNodeWithText("نام").performTextInput("سارا")
        rule.onNodeWithText("نام خانوادگی").performTextInput("احمدی")
        rule.onNodeWithText("شماره موبایل").performTextInput("۰۹۱۲۱۲۳۴۵۶۷")
        tap("پیشنهاد")
        rule.onNodeWithText("متن پیام").performTextInput("ساعت کاری را بیشتر کنید")
        tap("ارسال پیام")

        see("پیام شما ارسال شد")
        see("سارا", shown = false)
        val message = stored("api/support/contact").single().toString()
        assertTrue("\"phone\":\"09121234567\"" in message && "\"attachment\":{\"fileName\":\"small.png\",\"type\":\"image/png\",\"size\":300}" in message)
    }

    @Test
    fun callSupportDialsTheConfigsPhone() {
        open("پشتیبانی")
        tap("تماس تلفنی با پشتیبانی")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:02191001234", intent.dataString)
    }

    @Test
    fun aSurveyIsAnsweredPageByPageAndSubmitted() {
        open("نظرسنجی‌ها")
        see("کیفیت ارسال")
        tap("رضایت از خرید")
        see("از خرید خود چقدر راضی بودید؟")
        rule.onNodeWithText("بعدی").assertIsNotEnabled()
        tap("متوسط")
        rule.onNodeWithText("بعدی").assertIsEnabled()
        tap("بعدی")
        see("پیشنهاد شما برای فروشگاه چیست؟")
        rule.onNodeWithText("ثبت نظرسنجی").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("تنوع بیشتر")
        tap("ثبت نظرسنجی")

        see("نظرسنجی با موفقیت ثبت شد")
        see("کیفیت ارسال")
        assertEquals("[متوسط, تنوع بیشتر]", stored("api/surveys/1/answers").map { it.getValue("answer").toString().trim('"') }.toString())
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
