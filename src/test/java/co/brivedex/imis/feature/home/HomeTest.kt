package co.brivedex.imis.feature.home

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import co.brivedex.imis.MainActivity
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.stubs.StubServer
import co.brivedex.imis.stubs.camera.cameraPicture
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val refused = "این کد معتبر نیست"

    private fun text(id: Int, vararg args: Any) = rule.activity.getString(id, *args)

    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        waitFor(text)
        rule.onNodeWithText(text).performClick()
    }

    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    private fun openScanner() {
        click(text(R.string.home_menu))
        click(text(R.string.club_scanner_title))
    }

    private fun submit(code: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(code)
        rule.onNodeWithText(text(R.string.club_scanner_submit)).performClick()
    }

    @Test
    fun startsOnHomeWithTheServersBrandsMarketsAndProducts() {
        listOf("دامداران", "فروشگاه ونک", "شیر کم‌چرب یک لیتری").forEach(::waitFor)
    }

    @Test
    fun urlBannerOpensItsPage() {
        click("راهنمای خرید در وبگاه ایمیس")
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://imis.example/guide", intent.dataString)
    }

    @Test
    fun typedCodeIsAcceptedOnceAndAShortOneGetsTheLengthErrorWithoutACall() {
        openScanner()
        click(text(R.string.club_scanner_type))
        server.failing = true
        submit("AB-12")
        waitFor(text(R.string.club_scanner_code_length_error))
        server.failing = false
        assertTrue(rule.onAllNodesWithText("سرور در دسترس نیست").fetchSemanticsNodes().isEmpty())

        submit("CLUB-100001")
        waitFor(text(R.string.club_scanner_credit, 50000))
        click(text(R.string.common_close))
        submit("CLUB100001")
        waitFor(refused)
    }

    @Test
    fun codeIsReadFromAPicture() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        openScanner()
        val matrix = QRCodeWriter().encode("CLUB100002", BarcodeFormat.QR_CODE, 200, 200)
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) Color.BLACK else Color.WHITE }
        cameraPicture.value = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
        waitFor(text(R.string.club_scanner_credit, 20000))
        cameraPicture.value = null
    }

    @Test
    fun backClosesOneLayerAtATime() {
        openScanner()
        click(text(R.string.club_scanner_type))
        submit("ZZZZZZZZZZ")
        waitFor(refused)
        back()
        waitFor(text(R.string.club_scanner_submit))
        back()
        waitFor(text(R.string.club_scanner_type))
        back()
        waitFor(text(R.string.menu_addresses))
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            System.setProperty("imis.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
