package co.brivedex.imis.feature.addresses

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.MainActivity
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.designsystem.theme.ImisTheme
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.core.ui.snackbar.ImisSnackbar
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.addresses.domain.model.Address
import co.brivedex.imis.feature.addresses.domain.repository.AddressesRepository
import co.brivedex.imis.feature.addresses.presentation.AddressMapPickerViewModel
import co.brivedex.imis.feature.addresses.ui.SELECTED_ADDRESS_KEY
import co.brivedex.imis.feature.addresses.ui.addressesGraph
import co.brivedex.imis.navigation.Routes
import co.brivedex.imis.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddressesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var nav: NavHostController
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** A caller screen with the addresses graph beside it, as a screen that picks an address has. */
    private fun openAddresses() {
        rule.activity.setContent {
            nav = rememberNavController()
            val host = remember { SnackbarHostState() }
            val snackbar = ImisSnackbar(host, rememberCoroutineScope())
            ImisTheme {
                CompositionLocalProvider(LocalImisSnackbar provides snackbar) {
                    Scaffold(snackbarHost = { SnackbarHost(host) }) { padding ->
                        NavHost(nav, "caller", Modifier.padding(padding)) {
                            composable("caller") { Text("caller") }
                            addressesGraph(nav)
                        }
                    }
                }
            }
        }
        rule.runOnIdle { nav.navigate(Routes.ADDRESSES) }
        rule.waitForIdle()
    }

    private fun waitForText(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun setDeviceLocation(latitude: Double, longitude: Double) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                time = System.currentTimeMillis()
            },
        )
    }

    private fun serverAddresses() = runBlocking {
        (get<AddressesRepository>(AddressesRepository::class.java).getAddresses() as AppResult.Success).data
    }

    @Test
    fun openingShowsTheServersAddresses() {
        openAddresses()
        waitForText("باشگاه")
        rule.onNodeWithText("تهران، خیابان شریعتی، نبش کوچه یاس").assertExists()
    }

    @Test
    fun deleteRemovesTheAddressAndShowsTheServersMessage() {
        openAddresses()
        waitForText("محل کار")
        rule.onAllNodesWithContentDescription("حذف آدرس")[1].performClick()
        waitForText("آدرس حذف شد")
        rule.onNodeWithText("محل کار").assertDoesNotExist()
        assertFalse(serverAddresses().any { it.id == 2 })
    }

    @Test
    fun addWithThePointFromMyLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setDeviceLocation(35.7001, 51.3902)
        openAddresses()
        rule.onNodeWithContentDescription("افزودن آدرس").performClick()
        rule.onNodeWithText("عنوان").performTextInput("انبار")
        rule.onNodeWithText("نشانی کامل").performTextInput("تهران، جاده مخصوص، کیلومتر ۸")
        rule.onNodeWithText("انتخاب روی نقشه").performClick()
        rule.onNodeWithContentDescription("موقعیت من").performClick()
        rule.onNodeWithText("35.70010, 51.39020").assertExists()
        rule.onNodeWithContentDescription("تأیید موقعیت").performClick()
        rule.onNodeWithText("ذخیره").performClick()
        waitForText("انبار")
        val saved = serverAddresses().single { it.title == "انبار" }
        assertEquals(35.7001, saved.latitude, 1e-9)
        assertEquals(51.3902, saved.longitude, 1e-9)
    }

    @Test
    fun editChangesTheAddressOnTheServer() {
        openAddresses()
        waitForText("باشگاه")
        rule.onAllNodesWithContentDescription("ویرایش آدرس").onFirst().performClick()
        waitForText("خانه")
        rule.onNodeWithText("خانه").performTextReplacement("خانه پدری")
        rule.onNodeWithText("ذخیره").performClick()
        waitForText("خانه پدری")
        assertEquals("خانه پدری", serverAddresses().single { it.id == 1 }.title)
    }

    @Test
    fun selectedAddressGoesBackToTheCaller() {
        openAddresses()
        waitForText("باشگاه")
        rule.onNodeWithText("باشگاه").performClick()
        rule.onNodeWithText("caller").assertExists()
        assertEquals(3, nav.currentBackStackEntry!!.savedStateHandle.get<Address>(SELECTED_ADDRESS_KEY)!!.id)
    }

    @Test
    fun serverDownShowsTheErrorUntilDismissed() {
        server.failing = true
        try {
            openAddresses()
            waitForText("سرور در دسترس نیست")
        } finally {
            server.failing = false
        }
        rule.onNodeWithText("بستن").performClick()
        rule.onNodeWithText("بستن").assertDoesNotExist()
    }

    @Test
    fun locateMeFindsTheDeviceLocationOnlyWithPermission() {
        setDeviceLocation(35.71, 51.42)
        val viewModel = AddressMapPickerViewModel(get(DeviceLocationProvider::class.java))
        viewModel.locateMe()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.state.value.latitude)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        viewModel.locateMe()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(35.71, viewModel.state.value.latitude!!, 1e-9)
        assertFalse(viewModel.state.value.isLoading)
    }

    @Test
    fun locateMeWithNoLocationFindsNone() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val viewModel = AddressMapPickerViewModel(get(DeviceLocationProvider::class.java))
        viewModel.locateMe()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.state.value.latitude)
        assertFalse(viewModel.state.value.isLoading)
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
