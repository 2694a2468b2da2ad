/*
 * Drives the addresses screens through the running app: deleting an address, adding one whose
 * point comes from the device location, then editing it. It also checks returning a picked address
 * to the screen that opened the list, and a server error that stays until dismissed. Results are
 * checked on screen and in the stub server's stored api/addresses records, read through
 * stored(...).
 */
package co.brivedex.imis.feature.addresses

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.AppTestBase
import co.brivedex.imis.core.ui.snackbar.ImisSnackbar
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.addresses.domain.model.Address
import co.brivedex.imis.feature.addresses.ui.SELECTED_ADDRESS_KEY
import co.brivedex.imis.navigation.shellContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AddressesTest : AppTestBase() {
    /**
     * Reads key from the newest stored address record as JSON text. String fields keep their
     * quotes, which is why the title check below is quoted, while a number such as latitude reads
     * plainly as 35.7001.
     */
    private fun last(key: String) = stored("api/addresses").last().getValue(key).toString()

    @Test
    fun deleteRemovesTheAddressAndShowsTheServersMessage() {
        open("آدرس‌های من")
        see("تهران، خیابان شریعتی، نبش کوچه یاس")
        // Index 1 picks the second delete button. The address with the title checked below must
        // then leave both the list and every stored record.
        rule.onAllNodesWithContentDescription("حذف آدرس")[1].performClick()
        see("آدرس حذف شد")
        see("محل کار", shown = false)
        assertTrue(stored("api/addresses").none { "محل کار" in it.toString() })
    }

    @Test
    fun addWithThePointFromMyLocationThenEditIt() {
        // The first my-location tap must leave the confirm button disabled. Only after
        // locate(35.7001, 51.3902) does the same tap show those coordinates.
        locate()
        open("آدرس‌های من", "افزودن آدرس")
        rule.onNodeWithText("عنوان").performTextInput("انبار")
        rule.onNodeWithText("نشانی کامل").performTextInput("تهران، جاده مخصوص")
        tap("انتخاب روی نقشه")
        tap("موقعیت من")
        rule.onNodeWithContentDescription("تأیید موقعیت").assertIsNotEnabled()
        locate(35.7001, 51.3902)
        tap("موقعیت من")
        // Coordinates are shown with five decimals, so 35.7001 appears as 35.70010.
        see("35.70010, 51.39020")
        tap("تأیید موقعیت")
        tap("ذخیره")
        // Waiting for the save button to go away confirms the form closed before the list is
        // checked.
        see("ذخیره", shown = false)
        see("انبار")
        assertEquals("35.7001", last("latitude"))
        // onLast takes the last edit button in the list.
        rule.onAllNodesWithContentDescription("ویرایش آدرس").onLast().performClick()
        rule.onNodeWithText("انبار").performTextReplacement("انبار نو")
        tap("ذخیره")
        see("ذخیره", shown = false)
        see("انبار نو")
        assertEquals("\"انبار نو\"", last("title"))
    }

    @Test
    fun selectedAddressGoesBackToTheCaller() {
        // The activity content is replaced by shellContent under a controller held here, with
        // LocalImisSnackbar supplied. This lets the test read the back stack's saved state
        // afterwards.
        lateinit var nav: NavHostController
        rule.runOnUiThread {
            rule.activity.setContent {
                nav = rememberNavController()
                CompositionLocalProvider(LocalImisSnackbar provides ImisSnackbar(SnackbarHostState(), rememberCoroutineScope())) {
                    shellContent(rememberUpdatedState(nav), PaddingValues())
                }
            }
        }
        open("آدرس‌های من", "باشگاه")
        see("فهرست فروشگاه‌ها")
        // After the pick, the entry now on top must hold the Address with id 3 under
        // SELECTED_ADDRESS_KEY. The !! calls fail the test if either is missing.
        assertEquals(3, nav.currentBackStackEntry!!.savedStateHandle.get<Address>(SELECTED_ADDRESS_KEY)!!.id)
    }

    @Test
    fun serverDownShowsTheErrorUntilDismissed() {
        ready()
        // Failing is switched on only after ready(), so only calls made from here on get errors.
        server.failing = true
        open("آدرس‌های من")
        see("سرور در دسترس نیست")
        tap("بستن")
        see("بستن", shown = false)
    }
}
