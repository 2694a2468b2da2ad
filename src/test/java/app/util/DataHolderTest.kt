/*
 * Robolectric tests for `DataHolder`. The first reads notification parameters from a Bundle,
 * checking both valid values and the log lines bad values produce. The second reads values back
 * from a Base64-encoded Parcel.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.util.Base64
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.designsystem.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DataHolderTest {
    @Test
    fun notificationBundleGivesItsParamsAndLogsBadValues() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val params = DataHolder(
            bundleOf(
                "gcm.notification.title" to "سلام",
                "gcm.n.light_settings" to "[\"#FF0000\", 100, 200]",
                "gcm.n.vibrate_timings" to "[0, 250, 100]",
                "gcm.n.body_loc_key" to "app_name",
                "gcm.n.text_loc_key" to "cart_item_count",
                "gcm.n.text_loc_args" to "[]",
                "gcm.n.notification_count" to "x",
            ),
        )
        // The bundle stores "gcm.notification.title" but the lookup uses "gcm.n.title". The holder
        // treats both prefixes as the same key.
        assertEquals("سلام", params.getStringValue("gcm.n.title"))
        // "#FF0000" becomes `Color.RED`, followed by the two numbers unchanged.
        assertArrayEquals(intArrayOf(Color.RED, 100, 200), params.getLightSettings())
        assertArrayEquals(longArrayOf(0, 250, 100), params.getVibrateTimings())
        // A `_loc_key` of "app_name" resolves to that string resource in the app's package.
        assertEquals(
            context.getString(R.string.app_name),
            params.getLocalizedString(context.resources, context.packageName, "gcm.n.body"),
        )
        // "cart_item_count" needs format arguments, but the arguments are "[]", so the result is
        // null and the "Missing format argument" line is logged.
        assertNull(params.getLocalizedString(context.resources, context.packageName, "gcm.n.text"))
        // "x" is not an int, so this returns null and logs the parse failure.
        assertNull(params.getInteger("gcm.n.notification_count"))
        // Black is rejected as a transparent color, and a one-element vibrate pattern is rejected.
        // Both getters return null.
        val bad = DataHolder(bundleOf("gcm.n.light_settings" to "[\"#000000\", 1, 2]", "gcm.n.vibrate_timings" to "[5]"))
        assertNull(bad.getLightSettings())
        assertNull(bad.getVibrateTimings())
        assertEquals(
            listOf(
                "Missing format argument for text: [] Default value will be used.",
                "Couldn't parse value of notification_count(x) into an int",
                "LightSettings is invalid: [\"#000000\",1,2]. Transparent color is invalid. Skipping setting LightSettings",
                "User defined vibrateTimings is invalid: [5]. Skipping setting vibrateTimings.",
            ),
            ShadowLog.getLogsForTag("NotificationParams").map { it.msg },
        )
    }

    @Test
    fun base64ParcelReadsBackThroughTheReaders() {
        val parcel = Parcel.obtain().apply {
            writeLong(20)
            writeLong(5)
            writeByte(1)
            writeFloat(14f)
            writeByte(0)
        }
        // The parcel is recycled right after marshalling. The holder reads only from the Base64
        // string it was given.
        val data = DataHolder(Base64.encodeToString(parcel.marshall(), Base64.DEFAULT))
        parcel.recycle()
        // The first long, written as 20, reads back as 21; the second, 5, reads back as 5.
        assertEquals(21L, data.readPaddedLong())
        assertEquals(5L, data.readPaddedLong())
        // Flag byte 1 with float 14 reads as 14 sp. Flag byte 0 reads as `TextUnit.Unspecified`
        // with no float after it.
        assertEquals(14.sp, data.readDimension())
        assertEquals(TextUnit.Unspecified, data.readDimension())
    }
}
