package co.brivedex.imis

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import co.brivedex.imis.core.config.domain.GetCachedAppConfigUseCase
import co.brivedex.imis.stubs.StubServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.concurrent.TimeUnit

/** Each class gets its own stub server, up before the app starts; each test starts on home. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun serverUp() {
        server.failing = false
    }

    /** Waits, running the main looper's clock too (debounces), until [done] holds. */
    fun until(done: () -> Boolean) = rule.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        done()
    }

    private fun nodes(text: String, part: Boolean = false) =
        rule.onAllNodes(hasText(text, part) or hasContentDescription(text))

    fun see(text: String, shown: Boolean = true) = until { nodes(text, true).fetchSemanticsNodes().isNotEmpty() == shown }

    /** A semantics click: it reaches rows below the fold and buttons under a snackbar. */
    fun tap(text: String) {
        until { nodes(text).fetchSemanticsNodes().isNotEmpty() }
        nodes(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    fun config() = runBlocking { get<GetCachedAppConfigUseCase>(GetCachedAppConfigUseCase::class.java)() }

    /** Once the config is cached and home's content is shown, so a later server failure meets the screen under test. */
    fun ready() {
        until { config() != null }
        see("منو")
    }

    /** Home's menu, then [entries] in turn. */
    fun open(vararg entries: String) {
        ready()
        (listOf("منو") + entries).forEach(::tap)
    }

    fun type(text: String) = rule.onNode(hasSetTextAction()).performTextReplacement(text)

    fun scrollTo(text: String) = until {
        runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** Grants the location permissions and, given [at] (lat, lng), gives the device that GPS fix. */
    fun locate(vararg at: Double) {
        val app = rule.activity.application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (at.isEmpty()) return
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at[0]
            longitude = at[1]
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    }

    /** What the stub server holds at [path]. */
    fun stored(path: String) =
        StubServer.json.parseToJsonElement(URL(server.baseUrl + path).readText()).jsonObject.getValue("data").jsonArray.map { it.jsonObject }

    companion object {
        lateinit var server: StubServer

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
