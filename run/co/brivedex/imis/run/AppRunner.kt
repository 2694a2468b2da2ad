/*
 * Drives MainActivity from standard input under Robolectric. main starts the stub server, passes
 * its address to the app through the imis.baseUrl system property, and runs AppSession as a single
 * JUnit test. The test reads one command per line and acts either on the Compose semantics tree or
 * on Robolectric shadows. After each command, show advances the clocks, collects what the app
 * started, prints the screen's texts and writes a PNG of the window. A permission request waits in
 * asked and a content pick waits in pick until an allow, deny or file command answers it.
 */
package co.brivedex.imis.run

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.AnnotatedString
import co.brivedex.imis.MainActivity
import co.brivedex.imis.stubs.StubServer
import co.brivedex.imis.stubs.camera.cameraPicture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/** The stub server and MainActivity under Robolectric; after each command on standard input the screen's texts and target/screen.png. */
object AppRunner {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StubServer().start()
        // NetworkConfig.from reads this property when the network graph is first resolved, so it
        // has to be set before runClasses creates the app.
        System.setProperty("imis.baseUrl", server.baseUrl)
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore.runClasses(AppSession::class.java)
        // Each failure prints its stack trace, and the stub server is stopped before the process
        // exits.
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * The content picker's files: content://picked/PATH, the file at PATH with its name, size and type. Its bytes come
 * through the resolver's registered stream: closing a ParcelFileDescriptor needs java.io opened to Robolectric, and
 * the start command's JVM doesn't open it.
 */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    /**
     * The type comes only from the lowercased extension, so photo.JPG and photo.jpg get the same
     * type.
     */
    override fun getType(uri: Uri) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(uri.path!!).extension.lowercase())
    /**
     * Every query returns one row, whatever the projection, selection or sort. The display name is
     * the file's last path segment, and the size is its length in bytes, read from disk on each
     * query.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(File(uri.path!!).name, File(uri.path!!).length())) }
    /**
     * Writes aren't supported: insert returns no Uri, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}

/**
 * NATIVE graphics mode makes view.draw in show render real pixels into the screenshot bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    /**
     * The rule launches MainActivity before session runs and gives access to its semantics tree,
     * its clocks and the activity itself.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * started fills asked and pick, and answering clears them; a newer request replaces one that
     * is still unanswered.
     */
    private var asked: ShadowActivity.IntentForResult? = null
    private var pick: ShadowActivity.IntentForResult? = null

    @Test
    fun session() {
        // Input is read on the test thread, and the loop ends on quit or at end of input.
        val input = System.`in`.bufferedReader()
        // Registering under the authority picked lets the content Uris built in hand resolve
        // through PickedFiles.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
        // The first screen dump is printed before the first prompt.
        show()
        while (true) {
            print("> ")
            // A null from readLine means end of input; the loop breaks and the test passes.
            val line = input.readLine()?.trim() ?: break
            // The command is the first word and text is the rest, or empty when there is no space.
            // For example, "click Send now" gives click and "Send now", while "back" gives back
            // and "".
            val command = line.substringBefore(' ')
            val text = line.substringAfter(' ', "")
            // Any exception prints "!" with the first line of its message, and the loop goes on.
            // quit returns out of session through the inline runCatching, so no final dump follows
            // it.
            runCatching {
                // picture with a path decodes that file into cameraPicture, and with no path sets
                // it to null. location needs latitude and longitude separated by one space, and a
                // non-number fails with the parse error. file resolves a relative path against the
                // working directory.
                when (command) {
                    "quit" -> return
                    "screen", "" -> Unit
                    "click" -> click(text)
                    "type" -> rule.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performTextInput(text)
                    "scroll" -> rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().indices.firstOrNull {
                        // Scrollable nodes are tried in order, re-queried by index. The first one
                        // whose scroll reaches a node containing text wins, and if none does the
                        // command fails.
                        runCatching { rule.onAllNodes(hasScrollAction())[it].performScrollToNode(hasText(text, substring = true)) }.isSuccess
                    } ?: error("no list reaches $text")
                    "back" -> rule.activity.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                    "picture" -> cameraPicture.value = text.takeIf { it.isNotEmpty() }?.let { File(it).readBytes() }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    "allow", "deny" -> answer(command == "allow")
                    "location" -> locate(text.split(' ').map(String::toDouble))
                    "file" -> hand(File(text).absoluteFile)
                    else -> println("commands: screen, click TEXT, type TEXT, scroll TEXT, back, picture FILE, allow, deny, location LAT LNG, file PATH, quit")
                }
            }.onFailure { println("! ${it.message?.lineSequence()?.first()}") }
            // show runs after every command, failed ones included, so each prompt follows a fresh
            // dump.
            show()
        }
    }

    /** A tap: on the node whose text or description is [text] (`[…]` a field showing …), else the first that holds it; a disabled one does not act. */
    private fun click(text: String) {
        // Brackets mirror how show prints fields, so "click [abc]" matches a field whose editable
        // text is exactly abc.
        val exact = if (text.startsWith("[") && text.endsWith("]")) {
            SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString(text.drop(1).dropLast(1)))
        } else hasText(text)
        // Matchers are tried in order: exact text (or field value), then exact description, then a
        // substring of either. The first matcher that finds any node wins, and its first node is
        // used.
        val node = listOf(exact, hasContentDescription(text), hasText(text, substring = true) or hasContentDescription(text, substring = true))
            .map { rule.onAllNodes(it) }.firstOrNull { it.fetchSemanticsNodes().isNotEmpty() }?.onFirst() ?: error("no node holds $text")
        // The tap is the OnClick semantics action, not a touch event, so a node lacking that
        // action makes the command fail.
        if (SemanticsProperties.Disabled in node.fetchSemanticsNode().config) println("! disabled") else node.performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The system's permission dialog: answers the pending request, granted or refused, as its activity's result. */
    private fun answer(allow: Boolean) {
        val request = asked ?: error("no permission request")
        // The request is cleared before replying, so a second allow or deny fails until the app
        // asks again.
        asked = null
        val permissions = request.intent.getStringArrayExtra(PERMISSIONS)!!
        // Granting on the shadow application first means permission checks already pass when the
        // app handles the result. A denial grants nothing and leaves earlier grants in place.
        if (allow) shadowOf(rule.activity.application).grantPermissions(*permissions)
        // There is one result per requested permission, all the same; fine plus coarse location
        // gives two GRANTED or two DENIED.
        val results = IntArray(permissions.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        // The reply uses the request's own intent and the extra names that the request-permissions
        // contract reads back.
        rule.runOnUiThread {
            shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(PERMISSIONS, permissions).putExtra(RESULTS, results))
        }
    }

    /** The device's location from now on, as its GPS and network providers report it. */
    private fun locate(at: List<Double>) {
        // Both providers get the same fix, stamped with the current wall-clock time. at needs at
        // least two values, or indexing throws.
        val manager = shadowOf(rule.activity.getSystemService(LocationManager::class.java))
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach {
            manager.simulateLocation(Location(it).apply { latitude = at[0]; longitude = at[1]; time = System.currentTimeMillis() })
        }
    }

    /** The content picker hands the pending pick [file] as a content Uri. */
    private fun hand(file: File) {
        val request = pick ?: error("no pick")
        // The file is checked before the pick is cleared, so a wrong path leaves the pick waiting
        // for another file command.
        check(file.isFile) { "no file $file" }
        pick = null
        // The Uri's path is the file's absolute path, so PickedFiles can take the name and size
        // straight from uri.path.
        val uri = Uri.Builder().scheme("content").authority("picked").path(file.path).build()
        // The supplier is registered before the result is delivered, so the app can open the Uri
        // as soon as it receives it.
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri)) }
    }

    /** Prints what the app started outside itself; a permission request waits for `allow` or `deny`, a pick for `file`. */
    private fun started() {
        while (true) {
            // Every queued start is drained in order.
            val next = shadowOf(rule.activity).nextStartedActivityForResult ?: break
            // A permission request is recognised by its action. Any other start with a request
            // code of zero or more is taken as a pick. A plain startActivity has a negative code
            // and is only printed with its action and data.
            if (next.intent.action == ASK) asked = next else if (next.requestCode >= 0) pick = next else println("started: ${next.intent.action} ${next.intent.dataString ?: ""}".trimEnd())
        }
    }

    /**
     * These are the action and extra names of the platform's request-permissions flow; answer
     * replies with the same names.
     */
    private companion object {
        const val ASK = "android.content.pm.action.REQUEST_PERMISSIONS"
        const val PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }

    private fun show() {
        // Robolectric's main-looper clock moves only when told: move it with real time, so delays
        // (debounces, timeouts) on the main thread run.
        repeat(3) {
            // Three rounds of 150 ms real sleep and 300 ms looper and Compose time give 900 ms of
            // app time per command. A main-thread delay of up to 900 ms that is already scheduled
            // has run before the dump.
            Thread.sleep(150)
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            // Compose's clock moves with it, so a snackbar times out and the next one shows.
            rule.mainClock.advanceTimeBy(300)
        }
        // waitForIdle lets recomposition and pending main-thread work settle before the tree is
        // read.
        rule.waitForIdle()
        // Starts are collected first, so their "started:" lines print above the texts and a new
        // request is already waiting at the next prompt.
        started()
        val texts = mutableListOf<String>()
        // Traversal is depth-first. A field prints as [value] and each text entry on its own line;
        // a content description prints in parentheses only for nodes without Text.
        fun visit(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            if (node.config.getOrNull(SemanticsProperties.Text) == null) {
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "($it)" }
            }
            node.children.forEach(::visit)
        }
        // Every root is visited, so content in separate windows such as dialogs appears in the
        // dump too.
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::visit)
        println(texts.joinToString("\n"))
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.activity.runOnUiThread { view.draw(Canvas(bitmap)) }
        // target/screen.png is relative to the working directory and is overwritten on every dump;
        // the target directory must already exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
