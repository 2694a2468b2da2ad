package co.brivedex.imis.run

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import co.brivedex.imis.MainActivity
import co.brivedex.imis.stubs.StubServer
import co.brivedex.imis.stubs.camera.cameraPicture
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/** The stub server and MainActivity under Robolectric; after each command on standard input the screen's texts and target/screen.png. */
object AppRunner {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StubServer().start()
        System.setProperty("imis.baseUrl", server.baseUrl)
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore.runClasses(AppSession::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppSession {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun session() {
        val input = System.`in`.bufferedReader()
        show()
        while (true) {
            print("> ")
            val line = input.readLine()?.trim() ?: break
            val command = line.substringBefore(' ')
            val text = line.substringAfter(' ', "")
            runCatching {
                when (command) {
                    "quit" -> return
                    "screen", "" -> Unit
                    "click" -> rule.onAllNodes(hasText(text, substring = true) or hasContentDescription(text, substring = true))
                        .onFirst().performSemanticsAction(SemanticsActions.OnClick)
                    "type" -> rule.onAllNodes(isFocused() and hasSetTextAction()).onFirst().performTextInput(text)
                    "scroll" -> rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text, substring = true))
                    "back" -> rule.activity.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                    "picture" -> cameraPicture.value = BitmapFactory.decodeFile(text)
                    else -> println("commands: screen, click TEXT, type TEXT, scroll TEXT, back, picture FILE, quit")
                }
            }.onFailure { println("! ${it.message?.lineSequence()?.first()}") }
            show()
        }
    }

    private fun show() {
        // Robolectric's main-looper clock moves only when told: move it with real time, so delays
        // (debounces, timeouts) on the main thread run.
        repeat(3) {
            Thread.sleep(150)
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        }
        rule.waitForIdle()
        val texts = mutableListOf<String>()
        fun visit(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[${it.text}]" }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            if (node.config.getOrNull(SemanticsProperties.Text) == null) {
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "($it)" }
            }
            node.children.forEach(::visit)
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::visit)
        println(texts.joinToString("\n"))
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.activity.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
