package co.brivedex.imis.feature.markets

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.markets.presentation.MarketsLocationUiEffect
import co.brivedex.imis.feature.markets.presentation.MarketsLocationUiEvent
import co.brivedex.imis.feature.markets.presentation.MarketsLocationViewModel
import co.brivedex.imis.stubs.StubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MarketsMapTest {
    private val effects = mutableListOf<MarketsLocationUiEffect>()

    private fun viewModel(): MarketsLocationViewModel = get<MarketsLocationViewModel>(MarketsLocationViewModel::class.java).also { vm ->
        CoroutineScope(Dispatchers.Unconfined).launch { vm.effect.collect { effects += it } }
        until { vm.state.value.groups.isNotEmpty() && vm.state.value.markets.isNotEmpty() }
    }

    private fun MarketsLocationViewModel.ids() = state.value.markets.map { it.id }.toSet()

    @Test
    fun loadsGroupsAndTheNearestMarketsAtTheDevicesLocation() {
        setLocation(35.6999, 51.4001)
        val vm = viewModel()
        assertEquals(listOf(1, 2, 3), vm.state.value.groups.map { it.id })
        assertEquals(35.6999, vm.state.value.userLat!!, 0.0)
        assertEquals(2, vm.state.value.markets.first().id)
        until { effects.any { it is MarketsLocationUiEffect.PanMap && it.marketId == 2 } }
    }

    @Test
    fun loadsEveryMarketWithoutALocation() {
        val vm = viewModel()
        assertEquals(12, vm.state.value.markets.size)
        assertNull(vm.state.value.userLat)
        assertNull(vm.state.value.markets.first().distanceKm)
    }

    @Test
    fun togglesAGroupThenPicksALeafInThePicker() {
        val vm = viewModel()
        vm.onEvent(MarketsLocationUiEvent.GroupToggled(2))
        until { vm.ids() == setOf(3, 7, 11) }
        vm.onEvent(MarketsLocationUiEvent.ShowCategoryModal)
        val supermarkets = vm.state.value.groups.first()
        vm.onEvent(MarketsLocationUiEvent.CategoryItemClicked(supermarkets))
        assertEquals(listOf(supermarkets), vm.state.value.categoryNavStack)
        vm.onEvent(MarketsLocationUiEvent.CategoryItemClicked(supermarkets.children.first()))
        assertFalse(vm.state.value.isCategoryModalVisible)
        until { vm.ids() == setOf(3, 7, 11, 1, 5, 10) }
    }

    @Test
    fun favouritesAMarketAndRollsBackWhenTheServerFails() {
        val vm = viewModel()
        fun favourite() = vm.state.value.markets.first { it.id == 1 }.isFavorite
        vm.onEvent(MarketsLocationUiEvent.ToggleFavorite(1))
        assertTrue(favourite())
        until { MarketsLocationUiEffect.ShowMessage(R.string.fav_added) in effects }
        server.failing = true
        vm.onEvent(MarketsLocationUiEvent.ToggleFavorite(1))
        assertFalse(favourite())
        until { effects.any { it is MarketsLocationUiEffect.ShowError } }
        server.failing = false
        assertTrue(favourite())
        vm.onEvent(MarketsLocationUiEvent.RetryMarkets)
        until { !vm.state.value.isLoading }
        assertTrue(favourite())
    }

    @Test
    fun requestingTheLocationWithNoneSetOpensTheSheet() {
        val vm = viewModel()
        vm.onEvent(MarketsLocationUiEvent.RequestUserLocation)
        until { vm.state.value.isLocationDisabledSheetVisible }
        assertFalse(vm.state.value.isRequestingUserLocation)
    }

    companion object {
        private lateinit var server: StubServer

        /** Runs the main looper, 50 ms of its clock a turn, until [done] holds. */
        fun until(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(5)
            }
        }

        /** Grants the location permission and gives the device a GPS fix. */
        fun setLocation(lat: Double, lng: Double) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val fix = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat
                longitude = lng
                time = System.currentTimeMillis()
            }
            shadowOf(app.getSystemService(Application.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        }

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
