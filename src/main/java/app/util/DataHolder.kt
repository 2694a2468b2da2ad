package app.util

import coroutine.u1_2

import android.content.ClipData
import android.content.ClipDescription
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Size
import android.view.ContentInfo
import android.view.MenuItem
import android.view.Surface
import android.view.View

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.room.z0_2

import b0.e2_2
import b0.w0_2
import b0.x0_2

import co.brivedex.imis.feature.productdetail.ui.ItemContent

import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.gson.JsonIOException

import d.m_2

import db.i_2

import e7.d_2

import eb.u_2

import fb.af
import fb.ee_2

import g1.o_2
import g1.y_2

import g2.n1_2
import g2.w2_2

import gb.j6_2

import h5.e_2

import hd.q_2

import i1.g0_2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashMap
import java.util.MissingFormatArgumentException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

import l.k_2

import m.t2_2

import ma.h_2

import mb.a0_2

import na.l_2
import na.p0_2

import ne.z_2

import org.json.JSONArray
import org.json.JSONException

import qb.g_2

import t4.j

import w0.a1_2

import xf.f1_2
import xf.u0_2

import z.o0_2
import z.y0_2

/**
 * Each constructor fixes kind and the type stored in value. Every method casts value to the type
 * it needs, so a call that does not match the stored kind throws ClassCastException.
 */
class DataHolder(val kind: Int, var value: Any?): x0_2, b1.b_2, h_2, g_2, j, d_2, e_2, q_2,
    k_2 {

    override fun a(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun b(): Int {
        return (value as m_2).b()
    }

    override fun c(): Int {
        return (value as m_2).c()
    }

    override fun close() {
        (value as m_2).close()
    }

    override fun d() {
        val service = value as l_2
        try {
            val proxy: ab.a_2 = service as p0_2
            val parcel = proxy.P()
            try {
                // One-way call with transaction code 2.
                proxy.e.transact(2, parcel, null, 1)
            } finally {
                // The parcel is recycled even if transact throws.
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // The remote side is gone; nothing to notify.
        }
    }

    override fun e(): Int {
        return (value as ContentInfo).source
    }

    override fun g(): o0_2? {
        return wrapImage((value as m_2).g())
    }

    override fun getSurface(): Surface {
        return (value as m_2).getSurface()
    }

    override fun h(): Int {
        return (value as m_2).h()
    }

    override fun i() {
        (value as m_2).i()
    }

    constructor(analytics: AppMeasurementSdk, listener: bc.b_2) : this(5, listener) {
        // This holder registers itself only after the primary constructor has stored the listener.
        analytics.a(cc.b_2(1, this))
    }

    constructor(listeners: Set<qd.b_2>) : this(0, HashMap<Any?, Any?>()) {
        // Every listener writes the same key, so only the last one in the set's iteration order is
        // kept.
        for (listener in listeners) {
            (value as HashMap<Any?, Any?>)[qd.a_2::class.java] =
                listener.a
        }
    }

    constructor(format: fg.e_2) : this(23, format)

    constructor(kind: Int, r: Byte) : this(kind, when (kind) {
        // Which object is built depends on the platform level. The byte r only selects this
        // overload.
        15 -> if (Build.VERSION.SDK_INT >= 28) {
            sd.a_2(8)
        } else u_2(9)

        24 -> null
        28 -> ConcurrentHashMap<Any?, Any?>(16)
        else -> i2.e_2(arrayOfNulls<a1.h_2>(16))
    }) {
    }


    /**
     * Below API 30 one wrapper is used; from 30 on, the other one also keeps the view in V.
     */
    constructor(view: View) : this(19, if (Build.VERSION.SDK_INT < 30) xc.c_2(21, view) else h5.y_2(21, view).also {
        it.V = view
    }) {

    }

    /**
     * The bundle is copied, so later changes to the caller's bundle are not seen here. Null fails
     * at once with the message "data".
     */
    constructor(original: Bundle?) : this(6, Bundle(original ?: throw NullPointerException("data"))) {
    }

    /**
     * The Base64 text is unpacked into a fresh parcel and rewound to position 0, so reads start at
     * the first value.
     */
    constructor(bytes: String) : this(7, Parcel.obtain()) {
        val unmarshall = Base64.decode(bytes, Base64.DEFAULT)
        (value as Parcel).unmarshall(unmarshall, 0, unmarshall.size)
        (value as Parcel).setDataPosition(0)
    }

    constructor(contentInfo: ContentInfo) : this(18, contentInfo)



    constructor(uri: Uri?, clip: ClipDescription?, linkUri: Uri?) : this(22, if (Build.VERSION.SDK_INT < 25) aa.d_2(uri, clip, linkUri, 22) else j5.g_2(uri, clip, linkUri)) {

    }

    constructor(size: Int) : this(3, u0_2.c(IntArray(size)))


    suspend fun collectFlow(collector: z0_2) {
        (value as f1_2).collect(collector)
    }

    override fun r(): ContentInfo {
        return value as ContentInfo
    }

    override fun k(completer: t4.i_2): Any? {
        val chain = (value as e0.d_2)
        ee_2.e("The result can only set once!", chain.T == null)
        // T must still be null when this runs, so a completer is attached only once per chain.
        chain.T = completer
        val res = "FutureChain[$chain]"
        return res
    }

    override fun p(listener: w0_2, executor: Executor) {
        (value as m_2).p(a0.j(0, this, listener), executor)
    }

    fun getCachedValue(descriptor: hg.g_2, key: lg.j): Any? {
        val value = (value as ConcurrentHashMap<*, *>).get(descriptor) as Map<*, *>?
        return value?.get(key)
    }

    override fun q(): Int {
        return (value as ContentInfo).flags
    }

    override fun s(): Int {
        return (value as m_2).s()
    }

    override fun o(): String {
        return (value as g7.e_2).T
    }

    override fun u(): o0_2? {
        return wrapImage((value as m_2).u())
    }

    override fun m(c: e7.c_2) {
        val query = (value as g7.e_2)
        val length =
            query.V.size

        // Bind arguments are 1-based.
        for (i in 1 until length) {
            val tag = query.V[i]
            when (tag) {
                1 -> {
                    c.h(query.W[i], i)
                }

                2 -> {
                    val number = query.X[i]
                    c.f(i, number)
                }

                3 -> {
                    val obj = query.Y[i]!!
                    c.v(i, obj)
                }

                4 -> {
                    val blob =
                        query.Z[i]!!
                    c.R(blob, i)
                }

                5 -> {
                    c.l(i)
                }
            }
        }
    }

    override fun n(
        menu: l.m_2?,
        item: MenuItem?
    ): Boolean {
        val callback = (value as ActionMenuView).u0
        return callback != null && ((callback as t2_2).T as Toolbar).B0.a(item)
    }

    fun getInteger(key: String): Int? {
        val c = getStringValue(key)
        // A missing or empty value gives null without a log entry. Only unparsable text is logged.
        var index = if (TextUtils.isEmpty(c)) null else try {
            Integer.parseInt(c as String)
        } catch (e2: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "Couldn't parse value of " + stripGcmPrefix(key) + "(" + c + ") into an int"
            )
            null
        }
        return index
    }

    /**
     * Gets the int values for the light settings (color, on time, off time).
     */
    fun getLightSettings(): IntArray? {
        val jsonArray = getJsonArray("gcm.n.light_settings") ?: return null
        val lightSettings = IntArray(3)
        try {
            // Exactly three entries are required: color, on time and off time, in that order.
            if (jsonArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val color = jsonArray.optString(0)
            // An unknown color string makes parseColor throw IllegalArgumentException, which the
            // second catch handles.
            lightSettings[0] = Color.parseColor(color)
            if (lightSettings[0] == Color.BLACK) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            lightSettings[1] = jsonArray.optInt(1)
            lightSettings[2] = jsonArray.optInt(2)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: $jsonArray. Skipping setting LightSettings"
            )
            return null
        } catch (e2: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: $jsonArray. ${e2.message}. Skipping setting LightSettings"
            )
            return null
        }
        return lightSettings
    }

    override fun j(result: Any?) {
        val task = (value as i_2).e
        val of = task.U as qb.j
        of.d(null)
    }

    fun initTask(): w2_2 {
        val loader = u5.j.a()
        return if (loader.c() == 1) {
            k4.j(true)
        } else {
            val taskCompletionSource: n1_2 = g2.b_2.w(false)
            loader.h(k4.f_2(taskCompletionSource, this))
            taskCompletionSource
        }
    }

    fun getEventTime(): Long? {
        val value = getStringValue("gcm.n.event_time")
        // A missing or empty value gives null. Text that is not a long is logged and also gives
        // null.
        return if (TextUtils.isEmpty(value)) null else
            try {
                value?.toLong()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long"
                )
                null
            }
    }

    fun getLocalizedString(
        res: Resources, pkgName: String, key: String
    ): String? {
        val locString = getStringValue(key)
        if (!TextUtils.isEmpty(locString)) {
            return locString
        }

        val locKey = getLocalizationKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }

        // getIdentifier returns 0 when no such string resource exists in pkgName.
        val id = res.getIdentifier(locKey!!, "string", pkgName)
        if (id == 0) {
            Log.w(
                "NotificationParams",
                stripGcmPrefix("${key}_loc_key").toString() + " resource not found: " + key +
                    " Default value will be used."
            )
            return null
        }

        val formatArgs = getLocalizedArgs(key)
        // Lookup order is the literal value, then the string resource named by the "_loc_key"
        // entry, formatted with the "_loc_args" entries when there are any.
        return if (formatArgs == null) {
            res.getString(id)
        } else try {
            res.getString(id, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for ${stripGcmPrefix(key)}" +
                    ": ${formatArgs.contentToString()} Default value will be used.",
                e,
            )
            null
        }
    }

    fun getStringValue(key: String): String? {
        val bundle = value as Bundle
        var rawKey = key

        // Keys may also arrive with the long "gcm.notification." prefix.
        if (!bundle.containsKey(rawKey) && rawKey.startsWith("gcm.n.")) {
            val altKey = if (!rawKey.startsWith("gcm.n.")) {
                rawKey
            } else {
                rawKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(altKey)) {
                rawKey = altKey
            }
        }

        return bundle.getString(rawKey)
    }

    fun getVibrateTimings(): LongArray? {
        val jsonArray =
            getJsonArray("gcm.n.vibrate_timings") ?: return null
        try {
            // Fewer than two entries counts as invalid. Entries that are not numbers become 0
            // through optLong.
            if (jsonArray.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = jsonArray.length()
            val vibrateTimings = LongArray(length)
            for (i in 0 until length) {
                vibrateTimings[i] = jsonArray.optLong(i)
            }
            return vibrateTimings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + jsonArray +
                    ". Skipping setting vibrateTimings."
            )
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + jsonArray +
                    ". Skipping setting vibrateTimings."
            )
        }
        return null
    }

    override fun t(): Any? {
        val elementType = value as Type
        if (elementType !is ParameterizedType) {
            throw JsonIOException(
                "Invalid EnumSet type: $elementType"
            )
        }
        // EnumSet has a single type argument, and it must be a concrete enum class, not a wildcard
        // or type variable.
        val type = elementType.actualTypeArguments[0]
        if (type !is Class<*>) {
            throw JsonIOException(
                "Invalid EnumSet type: $elementType"
            )
        }
        // The element type is only known at runtime; the type argument is erased.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(type as Class<Nothing>)
    }

    override fun f(
        u1: u1_2,
        target: Float,
        targetValue: Float,
        decayAnimation: cf.c_2,
        item: b1.g_2
    ): Any? {
        val maxDistance = w0.d_2.b(28, 0.0f, targetValue)
        val mutate = b1.l_2.b(u1, Math.signum(targetValue) * Math.abs(target), target, maxDistance, value as a1_2, decayAnimation, item)
        if (mutate === se.a_2.COROUTINE_SUSPENDED) {
            return mutate
        }
        return mutate
    }

    fun getLocalizedArgs(record: String): Array<String?>? {
        val jsonArray =
            getJsonArray((record + "_loc_args")) ?: return null
        val length = jsonArray.length()
        val localizationArgs = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            // optString turns a JSON null entry into the text "null" rather than a null element.
            localizationArgs[i] = jsonArray.optString(i)
        }
        return localizationArgs
    }

    fun getJsonArray(key: String): JSONArray? {
        val c = getStringValue(key)
        // A missing or empty value gives null silently. Malformed JSON is logged and gives null,
        // so callers fall back to defaults.
        return if (TextUtils.isEmpty(c)) {
            null
        } else try {
            JSONArray(c)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "Malformed JSON for key " + stripGcmPrefix(key) + ": " + c + ", falling back to default"
            )
            null
        }
    }

    override fun l(menu: l.m_2?) {
        val callback = (value as ActionMenuView).p0
        if (callback != null) {
            callback.l(menu)
        }
    }

    fun getBoolean(record: String): Boolean {
        val c = getStringValue(record)
        // True for "1" or a case-insensitive "true". A missing key gives false.
        return "1" == c || java.lang.Boolean.parseBoolean(c)
    }

    fun getLocalizationKey(key: String): String? {
        return getStringValue("${key}_loc_key")
    }

    /**
     * Bumps the counter of every table whose id is in [tableIds], retrying until the update wins.
     */
    fun incrementTables(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            val flow = value as f1_2
            var current: Any?
            var updated: IntArray
            do {
                current = flow.value
                val counts = current as IntArray
                val length = counts.size
                updated = IntArray(length)
                for (i in 0 until length) {
                    updated[i] = if (tableIds.contains(i)) counts[i] + 1 else counts[i]
                }
            } while (!flow.j(current, updated))
        }
    }

    /**
     * Copies the data, keeping only the analytics keys and the sender.
     */
    fun extractAnalyticsParams(): Bundle {
        val bundle = value as Bundle
        val analytics = Bundle(bundle)
        for (key in bundle.keySet()) {
            // Keys are iterated on the original bundle and removed from the copy, so the set being
            // walked never changes. Only "google.c.a." keys and "from" survive.
            if (!key.startsWith("google.c.a.") && key != "from") {
                analytics.remove(key)
            }
        }
        return analytics
    }

    fun resumeAllWaiters() {
        val handler = value as i2.e_2
        val range = af.h(0, handler.U)
        var index = range.S
        val endInclusive = range.T
        if (index <= endInclusive) {
            while (true) {
                (handler.S[index] as a1.h_2).b.resumeWith(z_2.a)
                if (index == endInclusive) {
                    break
                } else {
                    index++
                }
            }
        }
        // This runs only after every waiter in the range has been resumed.
        handler.h()
    }

    /**
     * Reads a long whose low six bits are shifted up by one when they are 16 or more.
     */
    fun readPaddedLong(): Long {
        val parcel = (value as Parcel)
        val raw = parcel.readLong()
        val low = raw and 63L
        val result = if (low < 16) {
            raw
        } else {
            // Example: low bits 20 become 21, while low bits 15 or less are kept. The new low part
            // is OR-ed in, so low bits 63 set bit 6 instead of carrying past it.
            raw and 63L.inv() or (low + 1)
        }
        return result
    }

    fun readDimension(): Long {
        val parcel = (value as Parcel)
        val unitType = when (parcel.readByte().toInt()) {
            1 -> 4294967296L
            2 -> 8589934592L
            else -> 0L
        }

        // An unspecified unit carries no value.
        if (o4.p_2.a(unitType, 0L)) {
            return o4.o_2.c
        }
        // The float is read only after byte 1 or 2. For any other byte, nothing more is taken from
        // the parcel, so the writer must not write one either.
        return j6_2.c(parcel.readFloat(), unitType)
    }

    fun cancelAll(cancellationException: CancellationException) {
        val handler = value as i2.e_2
        val size = handler.U
        // Continuations are copied out first, so cancellation callbacks that change handler cannot
        // disturb this walk.
        val continuations = arrayOfNulls<uf.g_2>(size)
        for (i in 0 until size) {
            continuations[i] = (handler.S[i] as a1.h_2).b
        }
        for (i in 0 until size) {
            continuations[i]!!.g(cancellationException)
        }
        // After every continuation has been cancelled, a nonzero count means entries were added or
        // kept during cancellation.
        if (handler.U == 0) {
            return
        }
        d1.a_2.c("uncancelled requests present")
    }

    override fun toString(): String {
        return when (kind) {
            // Only the content-info kind has its own text. Every other kind uses the default form.
            18 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun isNotificationFlagSet(data: Bundle): Boolean {
            // The flag counts as set under either key form, but only with the exact value "1".
            return "1" == data.getString("gcm.n.e")
                    || "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun createItem(holder: DataHolder, index: Int): g0_2 {
            val state = holder.value as y_2
            val snapshot = a0_2.e()
            val previousScope = snapshot?.e()
            val token = a0_2.j(snapshot)
            val current: o_2
            // Reads the state without recording the read.
            try {
                current = state.f.value as o_2
            } finally {
                // The previous state is restored even if the read throws.
                a0_2.l(snapshot, token, previousScope)
            }
            return state.p.a(index, current.j, state.d, ItemContent(index, current))
        }

        @JvmStatic
        fun stripGcmPrefix(rawKey: String): String {
            return if (rawKey.startsWith("gcm.n.")) {
                // 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title".
                rawKey.substring(6)
            } else {
                rawKey
            }
        }

        @JvmStatic
        fun wrapImage(
            image: o0_2?
        ): y0_2? {
            // A null image gives null instead of a wrapper.
            return if (image == null) {
                null
            } else y0_2(
                image,
                Size(image.c(), image.b()),
                f0.c_2(
                    m3.d_2(
                        null,
                        e2_2.b,
                        image.Y().b()
                    )
                )
            )
        }
    }
}
