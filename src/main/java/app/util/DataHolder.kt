/*
 * Wraps one object of varying type in a single holder and exposes many unrelated interfaces and
 * helpers over it: image reader forwarding, notification bundle parsing, table change counters,
 * coroutine waiter lists, parcel reads, Room query forwarding, menu callbacks and a Gson EnumSet
 * constructor. Each secondary constructor picks a kind number and builds the stored value. Most
 * methods cast value to the type they expect, so a method works only on a holder built by the
 * matching constructor and otherwise fails at the cast. The notification helpers all read through
 * getStringValue on a Bundle holder, and getJsonArray, getInteger, getBoolean and the localization
 * methods are layered on it. Only toString reads kind, to label ContentInfo holders.
 */
package app.util

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.ScrollScope

import android.content.ClipData
import android.content.ClipDescription
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.IBinder
import android.os.IInterface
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
import androidx.camera.core.internal.CameraCaptureResultImageInfo
import androidx.camera.core.streamsharing.VirtualCameraCaptureResult
import androidx.emoji2.text.DefaultEmojiCompatConfig
import com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener

import androidx.appcompat.widget.ActionMenuView
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.FlowCollector

import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener
import androidx.camera.core.impl.ImageReaderProxy

import androidx.compose.foundation.lazy.LazyListPrefetchScope

import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState.PrefetchHandle
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.gson.JsonIOException

import com.google.firebase.analytics.connector.AnalyticsConnector

import com.google.android.gms.tasks.TaskCompletionSource

import androidx.sqlite.db.SupportSQLiteQuery

import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper

import androidx.compose.animation.core.AnimationState
import androidx.core.util.Preconditions

import androidx.compose.animation.core.animateDecay
import androidx.compose.runtime.collection.MutableVector

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import androidx.compose.ui.unit.TextUnit

import androidx.compose.ui.unit.TextUnitType

import com.google.gson.internal.ObjectConstructor

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashMap
import java.util.MissingFormatArgumentException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.StringFormat
import kotlinx.serialization.descriptors.SerialDescriptor

import androidx.appcompat.view.menu.MenuBuilder

import androidx.concurrent.futures.CallbackToFutureAdapter

import androidx.core.view.SoftwareKeyboardControllerCompat

import androidx.core.view.inputmethod.InputContentInfoCompat

import androidx.sqlite.db.SupportSQLiteProgram

import androidx.compose.runtime.mutableStateOf

import org.json.JSONArray
import org.json.JSONException

import com.google.android.gms.tasks.OnSuccessListener

import androidx.emoji2.text.EmojiCompat

import androidx.compose.animation.core.DecayAnimationSpec

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CancellableContinuation

import androidx.camera.core.ImageProxy
import androidx.camera.core.SettableImageProxy

/**
 * kind never changes after construction; value is reassigned only by attachCompleter, while other
 * methods change the contents of the object it holds.
 */
class DataHolder(val kind: Int, var value: Any?): ImageReaderProxy, OnSuccessListener<Any?>, CallbackToFutureAdapter.Resolver<Any?>, ObjectConstructor<Any?>, MenuBuilder.Callback,
    SupportSQLiteQuery {

    /**
     * Valid only for a holder built from a ContentInfo (kind 18), as are getSource, getFlags and
     * getWrapped.
     */
    public fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    /**
     * The size, format, surface and max-image getters pass straight through to the wrapped reader
     * without caching.
     */
    override fun getHeight(): Int {
        return (value as ImageReaderProxy).getHeight()
    }

    override fun getWidth(): Int {
        return (value as ImageReaderProxy).getWidth()
    }

    /**
     * Closes the wrapped reader itself, so images it handed out follow that reader's close
     * behavior.
     */
    override fun close() {
        (value as ImageReaderProxy).close()
    }

    /**
     * Needs value to be an IInterface and sends a transaction whose only payload is the interface
     * token; with FLAG_ONEWAY the reply parcel is null and the caller does not wait.
     */
    public fun d() {
        val service = value as IInterface
        try {
            val binder = service.asBinder()
            // A null interface descriptor throws NullPointerException here, which the
            // RemoteException catch below does not handle.
            val parcel = Parcel.obtain().apply { writeInterfaceToken(binder.interfaceDescriptor!!) }
            try {
                // One-way call with transaction code 2.
                binder.transact(2, parcel, null, IBinder.FLAG_ONEWAY)
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // The remote side is gone; nothing to notify.
        }
    }

    public fun getSource(): Int {
        return (value as ContentInfo).source
    }

    /**
     * The image comes back through wrapImage, so a null from the reader stays null and a real
     * image gets fresh image info.
     */
    override fun acquireLatestImage(): ImageProxy? {
        return wrapImage((value as ImageReaderProxy).acquireLatestImage())
    }

    override fun getSurface(): Surface? {
        return (value as ImageReaderProxy).getSurface()
    }

    override fun getImageFormat(): Int {
        return (value as ImageReaderProxy).getImageFormat()
    }

    override fun clearOnImageAvailableListener() {
        (value as ImageReaderProxy).clearOnImageAvailableListener()
    }

    /**
     * Stores the connector listener as value with kind 5; every measurement event is forwarded
     * with code 1 and its params, and the other callback arguments are dropped.
     */
    constructor(analytics: AppMeasurementSdk, listener: AnalyticsConnector.AnalyticsConnectorListener) : this(5, listener) {
        // The event listener is registered only after the primary constructor has stored the
        // listener.
        analytics.registerOnMeasurementEventListener(OnEventListener { _, _, params, _ -> listener.onMessageTriggered(1, params) })
    }

    /**
     * Builds a kind 0 holder whose HashMap is keyed by class; an empty set leaves the map empty.
     */
    constructor(listeners: Set<Map.Entry<Class<*>, Any?>>) : this(0, HashMap<Any?, Any?>()) {
        // Listeners with the same key class keep only the last one in the set's iteration order.
        for (listener in listeners) {
            (value as HashMap<Any?, Any?>)[listener.key] =
                listener.value
        }
    }

    constructor(format: StringFormat) : this(23, format)

    /**
     * For kind 15 the emoji config helper is picked by SDK level; kind 24 stores null, the state
     * attachCompleter requires; kind 28 stores the map getCachedValue reads; any other kind, for
     * example 0, stores the continuation vector used by resumeAllWaiters and cancelAll.
     */
    constructor(kind: Int, marker: Byte) : this(kind, when (kind) {
        // Which object is built depends on the platform level. The byte marker only selects this
        // overload.
        15 -> if (Build.VERSION.SDK_INT >= 28) {
            DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28()
        } else DefaultEmojiCompatConfigHelper()

        24 -> null
        28 -> ConcurrentHashMap<Any?, Any?>(16)
        else -> MutableVector<CancellableContinuation<Unit>>(16)
    }) {
    }


    /**
     * SoftwareKeyboardControllerCompat picks its implementation by the API level.
     */
    constructor(view: View) : this(19, SoftwareKeyboardControllerCompat(view)) {

    }

    /**
     * Kind 6 copies the caller's bundle, so later puts into the original do not show here; a null
     * bundle throws NullPointerException with the message "data".
     */
    constructor(original: Bundle?) : this(6, Bundle(original ?: throw NullPointerException("data"))) {
    }

    /**
     * Kind 7 decodes the Base64 text into a fresh parcel; malformed Base64 makes Base64.decode
     * throw IllegalArgumentException.
     */
    constructor(bytes: String) : this(7, Parcel.obtain()) {
        val unmarshall = Base64.decode(bytes, Base64.DEFAULT)
        (value as Parcel).unmarshall(unmarshall, 0, unmarshall.size)
        (value as Parcel).setDataPosition(0)
    }

    constructor(contentInfo: ContentInfo) : this(18, contentInfo)



    /**
     * uri and clip must be non-null or !! throws NullPointerException; linkUri may be null.
     */
    constructor(uri: Uri?, clip: ClipDescription?, linkUri: Uri?) : this(22, InputContentInfoCompat(uri!!, clip!!, linkUri)) {

    }

    /**
     * Kind 3 holds one zeroed counter per table id from 0 to size - 1, updated by incrementTables
     * and observed through collectFlow.
     */
    constructor(size: Int) : this(3, MutableStateFlow(IntArray(size)))


    /**
     * Collecting a state flow does not return on its own; it suspends until cancelled and delivers
     * the latest counters array, and each successful incrementTables call installs a new array
     * that counts as a new value.
     */
    suspend fun collectFlow(collector: FlowCollector<IntArray>) {
        (value as MutableStateFlow<IntArray>).collect(collector)
    }

    public fun getWrapped(): ContentInfo {
        return value as ContentInfo
    }

    /**
     * Fails through Preconditions with "The result can only set once!" if value is already set;
     * the returned text is the future's debug tag and embeds this holder's toString.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        Preconditions.checkState(value == null, "The result can only set once!")
        // value must still be null when this runs, so a completer is attached only once per chain.
        value = completer
        return "FutureChain[$this]"
    }

    /**
     * The listener receives this holder, not the inner reader, so images it acquires pass through
     * wrapImage.
     */
    override fun setOnImageAvailableListener(listener: OnImageAvailableListener, executor: Executor) {
        (value as ImageReaderProxy).setOnImageAvailableListener({ listener.onImageAvailable(this) }, executor)
    }

    /**
     * Two lookups: descriptor to an inner map, then key to the cached value; a missing descriptor
     * or key gives null.
     */
    fun getCachedValue(descriptor: SerialDescriptor, key: Any): Any? {
        val cache = (value as ConcurrentHashMap<*, *>).get(descriptor) as Map<*, *>?
        return cache?.get(key)
    }

    public fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    override fun getMaxImages(): Int {
        return (value as ImageReaderProxy).getMaxImages()
    }

    /**
     * Holders backed by a RoomSQLiteQuery forward sql, argCount and bindTo to it unchanged.
     */
    override val sql: String get() {
        return (value as RoomSQLiteQuery).sql
    }

    override val argCount: Int get() = (value as RoomSQLiteQuery).argCount

    override fun acquireNextImage(): ImageProxy? {
        return wrapImage((value as ImageReaderProxy).acquireNextImage())
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        val query = value as RoomSQLiteQuery
        // Bind arguments are 1-based.
        // Room keeps each argument's type private, so the query binds them itself.
        query.bindTo(statement)
    }

    /**
     * Returns false when the ActionMenuView has no menu; otherwise the selection is performed on
     * that menu with flags 0, and the menu passed in is not used.
     */
    override fun onMenuItemSelected(
        menu: MenuBuilder,
        item: MenuItem
    ): Boolean {
        val actionMenu = (value as ActionMenuView).menu
        return actionMenu != null && (actionMenu as MenuBuilder).performItemAction(item, 0)
    }

    /**
     * Missing or empty values give null; text that is not an int, for example "1.5", logs a
     * warning and gives null, while "12" gives 12.
     */
    fun getInteger(key: String): Int? {
        val text = getStringValue(key)
        return if (TextUtils.isEmpty(text)) null else try {
            Integer.parseInt(text as String)
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "Couldn't parse value of " + stripGcmPrefix(key) + "(" + text + ") into an int"
            )
            null
        }
    }

    /**
     * Gets the int values for the light settings (color, on time, off time).
     */
    fun getLightSettings(): IntArray? {
        // Example: ["#FF0000", 100, 200] gives [-65536, 100, 200]; an array of any other length,
        // an unknown color name or black all log and give null.
        val jsonArray = getJsonArray("gcm.n.light_settings") ?: return null
        val lightSettings = IntArray(3)
        try {
            if (jsonArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val color = jsonArray.optString(0)
            lightSettings[0] = Color.parseColor(color)
            if (lightSettings[0] == Color.BLACK) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            // optInt yields 0 for an entry that is not a number, so on and off times never fail
            // parsing.
            lightSettings[1] = jsonArray.optInt(1)
            lightSettings[2] = jsonArray.optInt(2)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: $jsonArray. Skipping setting LightSettings"
            )
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: $jsonArray. ${e.message}. Skipping setting LightSettings"
            )
            return null
        }
        return lightSettings
    }

    /**
     * The success value is discarded and the wrapped task completes with null; a task that is
     * already complete makes setResult throw.
     */
    override fun onSuccess(result: Any?) {
        val task = value as TaskCompletionSource<Any?>
        task.setResult(null)
    }

    /**
     * EmojiCompat.get() throws if EmojiCompat was never initialized; otherwise the returned state
     * is true now or turns true when loading finishes, and it stays false if loading fails.
     */
    fun initTask(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        return if (emojiCompat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            mutableStateOf(true)
        } else {
            val loaded: MutableState<Boolean> = mutableStateOf(false)
            emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() { override fun onInitialized() { loaded.value = true } })
            loaded
        }
    }

    /**
     * Same parsing rule as getInteger, but as a long; "abc" logs a warning and gives null.
     */
    fun getEventTime(): Long? {
        val value = getStringValue("gcm.n.event_time")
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

    /**
     * A literal value under key wins; otherwise key_loc_key names a string resource in pkgName,
     * and key_loc_args, if present, supplies its format arguments. Example: no "gcm.n.title"
     * value, "gcm.n.title_loc_key" = "welcome" and args ["5"] give getString(id, "5").
     */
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

        // getIdentifier returns 0 when no string resource of that name exists in the package.
        val id = res.getIdentifier(locKey!!, "string", pkgName)
        if (id == 0) {
            Log.w(
                "NotificationParams",
                stripGcmPrefix("${key}_loc_key") + " resource not found: " + key +
                    " Default value will be used."
            )
            return null
        }

        val formatArgs = getLocalizedArgs(key)
        return if (formatArgs == null) {
            res.getString(id)
        } else try {
            // Extra arguments are ignored by the formatter; only too few arguments raise
            // MissingFormatArgumentException.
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

    /**
     * The exact key is tried first; only when it is absent and starts with "gcm.n." is the
     * long-prefix form tried. Example: with only "gcm.notification.title" present, "gcm.n.title"
     * reads that entry; a missing or non-string entry gives null.
     */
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

    /**
     * At least two entries are required; entries that are not numbers become 0 through optLong.
     * Example: [0, 100, 200] gives a three-element array, and [500] logs and gives null.
     */
    fun getVibrateTimings(): LongArray? {
        val jsonArray =
            getJsonArray("gcm.n.vibrate_timings") ?: return null
        try {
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

    /**
     * value must be a Type such as EnumSet of some enum; its first type argument must be a plain
     * Class, so a wildcard or parameterized argument throws JsonIOException.
     */
    override fun construct(): Any? {
        val type = value as Type
        if (type !is ParameterizedType) {
            throw JsonIOException(
                "Invalid EnumSet type: $type"
            )
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException(
                "Invalid EnumSet type: $type"
            )
        }
        // The element type is only known at runtime; the type argument is erased.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    /**
     * Continuation-passing form that returns COROUTINE_SUSPENDED or the final offset. The target
     * takes its sign from velocity and its size from offset: offset -300 with velocity 1000 aims
     * at 300. The result is the last requested offset, not the sum of consumed scrolls.
     */
    public fun approachAnimation(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit,
        continuation: Continuation<Any?>
    ): Any? {
        val animationState = AnimationState(0.0f, velocity)
        val targetOffset = Math.signum(velocity) * Math.abs(offset)
        val spec = value as DecayAnimationSpec<Float>
        var previous = 0f
        // The public form of the snapping decay: scroll by each step, stopping at the target
        // offset or when the scroll consumes less than the step.
        val result = suspend {
            animationState.animateDecay(spec, velocity != 0f) {
                // Clamps once the decay reaches the target: with target 300 and a decay value of
                // 320, next becomes 300.
                val next = if (Math.abs(this.value) >= Math.abs(targetOffset)) targetOffset else this.value
                val consumed = scope.scrollBy(next - previous)
                onAnimationStep(consumed)
                // Stops when the target is reached or when the scroll fell more than half a pixel
                // short of the requested delta, such as at a list edge.
                if (next == targetOffset || Math.abs(next - previous - consumed) > 0.5f) cancelAnimation()
                previous = next
            }
            previous
        }.startCoroutineUninterceptedOrReturn(continuation)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result
    }

    /**
     * Each element becomes text through optString, so the number 5 becomes "5"; a missing or
     * malformed args entry gives null, not an empty array.
     */
    fun getLocalizedArgs(key: String): Array<String?>? {
        val jsonArray =
            getJsonArray(key + "_loc_args") ?: return null
        val length = jsonArray.length()
        val localizationArgs = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            localizationArgs[i] = jsonArray.optString(i)
        }
        return localizationArgs
    }

    /**
     * Missing or empty text gives null; text that is not a JSON array, including a JSON object,
     * logs a warning and gives null.
     */
    fun getJsonArray(key: String): JSONArray? {
        val text = getStringValue(key)
        return if (TextUtils.isEmpty(text)) {
            null
        } else try {
            JSONArray(text)
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "Malformed JSON for key " + stripGcmPrefix(key) + ": " + text + ", falling back to default"
            )
            null
        }
    }

    /**
     * Does nothing when the ActionMenuView has no menu.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val actionMenu = (value as ActionMenuView).menu
        if (actionMenu != null) {
            (actionMenu as MenuBuilder).changeMenuMode()
        }
    }

    /**
     * True only for "1" or "true" in any letter case; "yes", "0" or a missing key give false.
     */
    fun getBoolean(key: String): Boolean {
        val text = getStringValue(key)
        return "1" == text || java.lang.Boolean.parseBoolean(text)
    }

    /**
     * Example: key "gcm.n.body" reads "gcm.n.body_loc_key", with the same long-prefix fallback as
     * any other key.
     */
    fun getLocalizationKey(key: String): String? {
        return getStringValue("${key}_loc_key")
    }

    /**
     * Bumps the counter of every table whose id is in [tableIds], retrying until the update wins.
     */
    fun incrementTables(tableIds: Set<Int>) {
        // Retries with a fresh copy until compareAndSet sees the array it started from, so
        // concurrent callers never lose an increment. Example: counts [0, 2, 5] with ids {1, 2, 7}
        // become [0, 3, 6]; id 7 is out of range and ignored. An empty set changes nothing.
        if (!tableIds.isEmpty()) {
            val flow = value as MutableStateFlow<Any?>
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
            } while (!flow.compareAndSet(current, updated))
        }
    }

    /**
     * Copies the data, keeping only the analytics keys and the sender.
     */
    fun extractAnalyticsParams(): Bundle {
        // Keys come from the original while removals go to the copy, so the set being iterated is
        // never changed. Example: "google.c.a.e" and "from" stay, "gcm.n.title" is removed.
        val bundle = value as Bundle
        val analytics = Bundle(bundle)
        for (key in bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                analytics.remove(key)
            }
        }
        return analytics
    }

    /**
     * Resumes each waiter in index order with Unit and then empties the vector; an empty vector
     * skips the loop.
     */
    fun resumeAllWaiters() {
        val waiters = value as MutableVector<CancellableContinuation<Unit>>
        val range = 0 until waiters.size
        var index = range.first
        val endInclusive = range.last
        if (index <= endInclusive) {
            while (true) {
                waiters[index].resumeWith(Result.success(Unit))
                if (index == endInclusive) {
                    break
                } else {
                    index++
                }
            }
        }
        waiters.clear()
    }

    /**
     * Reads a long whose low six bits are shifted up by one when they are 16 or more.
     */
    fun readPaddedLong(): Long {
        // Example: raw 20 has low bits 20, so 21 is returned; raw 70 has low bits 6 and is
        // returned unchanged. The expression groups as (raw and not 63) or (low + 1).
        val parcel = value as Parcel
        val raw = parcel.readLong()
        val low = raw and 63L
        return if (low < 16) {
            raw
        } else {
            raw and 63L.inv() or (low + 1)
        }
    }

    /**
     * One unit byte comes first: 1 means Sp, 2 means Em, any other value means unspecified.
     */
    fun readDimension(): TextUnit {
        val parcel = value as Parcel
        val unitType = when (parcel.readByte().toInt()) {
            1 -> TextUnitType.Sp
            2 -> TextUnitType.Em
            else -> TextUnitType.Unspecified
        }

        // An unspecified unit carries no value.
        if (unitType == TextUnitType.Unspecified) {
            // No float is read for an unspecified unit, so the writer must omit it too or later
            // reads fall out of step.
            return TextUnit.Unspecified
        }
        return TextUnit(parcel.readFloat(), unitType)
    }

    /**
     * Passes only if cancelling each continuation also removes it from waiters; entries that
     * remain after all are cancelled raise IllegalStateException "uncancelled requests present".
     * An empty vector returns at once.
     */
    fun cancelAll(cancellationException: CancellationException) {
        val waiters = value as MutableVector<CancellableContinuation<Unit>>
        val size = waiters.size
        // Continuations are copied out first, so cancellation callbacks that change waiters cannot
        // disturb this walk.
        val continuations = arrayOfNulls<CancellableContinuation<Unit>>(size)
        for (i in 0 until size) {
            continuations[i] = waiters[i]
        }
        for (i in 0 until size) {
            continuations[i]!!.cancel(cancellationException)
        }
        if (waiters.size == 0) {
            return
        }
        error("uncancelled requests present")
    }

    /**
     * Only ContentInfo holders get a custom form; the others keep the default identity text, which
     * attachCompleter's tag also shows.
     */
    override fun toString(): String {
        return when (kind) {
            18 -> "ContentInfoCompat{" + value + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun isNotificationFlagSet(data: Bundle): Boolean {
            // Only the text "1" counts, under the short or the long-prefix key; unlike getBoolean,
            // "true" does not.
            return "1" == data.getString("gcm.n.e")
                    || "1" == data.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        @OptIn(ExperimentalFoundationApi::class)
        fun createItem(holder: DataHolder, index: Int): PrefetchHandle {
            val prefetchScope = holder.value as LazyListPrefetchScope
            // Reads the state without recording the read.
            // The list's prefetch scope does so and schedules the item with the last layout's child
            // constraints.
            return prefetchScope.schedulePrefetch(index)
        }

        @JvmStatic
        fun stripGcmPrefix(rawKey: String): String {
            // Shortens keys for log messages: "gcm.n.title" becomes "title"; keys with the long
            // prefix are returned unchanged.
            return if (rawKey.startsWith("gcm.n.")) {
                rawKey.substring(6)
            } else {
                rawKey
            }
        }

        @JvmStatic
        fun wrapImage(
            image: ImageProxy?
        ): SettableImageProxy? {
            // A null image stays null; otherwise the image is rewrapped with its own size and new
            // image info that keeps only its timestamp, with an empty tag bundle.
            return if (image == null) {
                null
            } else SettableImageProxy(
                image,
                Size(image.getWidth(), image.getHeight()),
                CameraCaptureResultImageInfo(
                    VirtualCameraCaptureResult(
                        TagBundle.emptyBundle(),
                        image.getImageInfo().getTimestamp()
                    )
                )
            )
        }
    }
}
