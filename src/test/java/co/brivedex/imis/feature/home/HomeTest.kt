/*
 * Covers the home screen of the running app: its server data and links, adding to and stepping the
 * cart counter, preorders, and the customer-club code typed by hand or read from a camera picture.
 * Cart changes are checked against the stub server's stored api/cart records as well as on screen.
 * NATIVE graphics mode gives Robolectric real bitmap pixels, so the picture test can hand over a
 * true QR code image.
 */
package co.brivedex.imis.feature.home

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.onAllNodesWithText
import co.brivedex.imis.AppTestBase
import co.brivedex.imis.stubs.camera.cameraPicture
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest : AppTestBase() {
    private fun submit(code: String) {
        type(code)
        tap("ثبت کد")
    }

    @Test
    fun startsOnHomeWithTheServersDataABannerOpensItsPageAndAMarketItsSpotOnTheMap() {
        listOf("دامداران", "مینی‌مارکت آفتاب", "شیر کم‌چرب یک لیتری").forEach(::see)
        tap("راهنمای خرید در وبگاه ایمیس")
        // Robolectric records the started intent instead of launching it, so the banner's
        // ACTION_VIEW and URL can be read back here.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://imis.example/guide", intent.dataString)
        tap("مینی‌مارکت آفتاب")
        // The market's spot is shown as its latitude with five decimals.
        see("35.70000")
    }

    /** The product's quantity in the server's cart, null when it isn't there. */
    private fun inCart(productId: Int) = stored("api/cart").firstOrNull { it.getValue("productId").jsonPrimitive.int == productId }
        ?.getValue("quantity")?.jsonPrimitive?.int

    /** Once the server's cart and the counter both hold [quantity] of the milk. */
    private fun counterAt(quantity: Int) = until { inCart(1) == quantity && rule.onAllNodesWithText("$quantity").fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theAddIconPutsAProductInTheCartAndItsCounterChangesItThereUntilItLeaves() {
        tap("افزودن به سبد خرید")
        counterAt(1)
        tap("افزودن")
        counterAt(2)
        tap("−")
        counterAt(1)
        // The second decrement from 1 removes the item: its stored record goes, so inCart gives
        // null, and the decrement button disappears.
        tap("−")
        until { inCart(1) == null }
        see("−", shown = false)
    }

    @Test
    fun aRemovedPreorderIsPreorderedAgainFromHomeAndAPreorderRowGoesToTheCart() {
        open("پیش‌سفارش‌ها")
        tap("حذف")
        tap("بله، حذف شود")
        see("برنج هاشمی ۵ کیلویی", shown = false)
        // Two backs return from the preorders list to home, where the removed product's preorder
        // button is reached by scrolling.
        repeat(2) { back() }
        scrollTo("برنج هاشمی ۵ کیلویی")
        tap("پیش‌سفارش")
        see("به پیش‌سفارش‌ها افزوده شد")
        open("پیش‌سفارش‌ها")
        scrollTo("برنج هاشمی ۵ کیلویی")
        tap("افزودن به سبد خرید")
        see("به سبد خرید افزوده شد")
        // Exactly one cart record must be stored after the preorder row's add-to-cart.
        until { stored("api/cart").size == 1 }
    }

    @Test
    fun typedCodeIsAcceptedOnceAShortOneMakesNoCallAndBackClosesOneLayerAtATime() {
        open("کد باشگاه مشتریان", "وارد کردن دستی کد")
        // With the server failing, the 5-character code must still get the length message and no
        // server error. This shows the length check runs before any call.
        server.failing = true
        submit("AB-12")
        see("کد باید ۱۰ کاراکتر باشد")
        server.failing = false
        see("سرور در دسترس نیست", shown = false)
        // The dashed code is accepted and credits 50000. CLUB100001 submitted afterwards gets the
        // invalid-code text.
        submit("CLUB-100001")
        see("اعتبار افزوده: 50000")
        tap("بستن")
        submit("CLUB100001")
        see("این کد معتبر نیست")
        // Each back closes one layer: the submit form, then the manual-entry screen, then the
        // club-code screen.
        back()
        see("ثبت کد")
        back()
        see("وارد کردن دستی کد")
        back()
        see("آدرس‌های من")
    }

    @Test
    fun codeIsReadFromAPicture() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        open("کد باشگاه مشتریان")
        val matrix = QRCodeWriter().encode("CLUB100002", BarcodeFormat.QR_CODE, 200, 200)
        // The 200×200 BitMatrix is unrolled row by row. Pixel index i maps to column i % 200 and
        // row i / 200, so index 201 is column 1 of row 1.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) Color.BLACK else Color.WHITE }
        cameraPicture.value = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
        see("اعتبار افزوده: 20000")
        // cameraPicture is shared state, so it is cleared for the tests that follow.
        cameraPicture.value = null
    }
}
