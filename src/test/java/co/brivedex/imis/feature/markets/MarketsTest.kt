/*
 * Tests the markets map through its view model directly and the markets list through the UI.
 * viewModel() takes the view model from Koin and collects its effects into the effects list on an
 * unconfined coroutine. It waits for groups and markets to load before returning. Map tests then
 * send UiEvents and check state or the recorded effects. List tests drive scrolling, search and
 * group filtering on screen.
 */
package co.brivedex.imis.feature.markets

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import co.brivedex.imis.AppTestBase
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.markets.presentation.MarketsLocationUiEffect
import co.brivedex.imis.feature.markets.presentation.MarketsLocationUiEvent
import co.brivedex.imis.feature.markets.presentation.MarketsLocationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get

class MarketsTest : AppTestBase() {
    /**
     * Filled by viewModel()'s collector and read by assertions. JUnit builds a new instance for
     * each test, so each test starts with an empty list.
     */
    private val effects = mutableListOf<MarketsLocationUiEffect>()

    private fun viewModel() = get<MarketsLocationViewModel>(MarketsLocationViewModel::class.java).also { vm ->
        CoroutineScope(Dispatchers.Unconfined).launch { vm.effect.collect { effects += it } }
        until { vm.state.value.groups.isNotEmpty() && vm.state.value.markets.isNotEmpty() }
    }

    /**
     * Ids as a set, so the checks ignore order.
     */
    private fun MarketsLocationViewModel.ids() = state.value.markets.map { it.id }.toSet()

    @Test
    fun mapLoadsTheNearestMarketsAtTheDevicesLocation() {
        locate(35.6999, 51.4001)
        val vm = viewModel()
        // Near 35.6999, 51.4001, market 2 must come first, and a PanMap effect for it must follow.
        assertEquals(2, vm.state.value.markets.first().id)
        until { effects.any { it is MarketsLocationUiEffect.PanMap && it.marketId == 2 } }
    }

    @Test
    fun mapLoadsEveryMarketWithoutALocation() {
        val vm = viewModel()
        // Without a location all 12 markets load, with distanceKm null.
        assertEquals(12, vm.state.value.markets.size)
        assertNull(vm.state.value.markets.first().distanceKm)
    }

    @Test
    fun mapTogglesAGroupThenPicksALeafInThePicker() {
        val vm = viewModel()
        // Toggling group 2 narrows the markets to 3, 7 and 11. Picking the first child of the
        // first group in the picker then adds 1, 5 and 10.
        vm.onEvent(MarketsLocationUiEvent.GroupToggled(2))
        until { vm.ids() == setOf(3, 7, 11) }
        vm.onEvent(MarketsLocationUiEvent.ShowCategoryModal)
        val supermarkets = vm.state.value.groups.first()
        // Clicking a group pushes it onto categoryNavStack. Clicking its child then closes the
        // modal.
        vm.onEvent(MarketsLocationUiEvent.CategoryItemClicked(supermarkets))
        assertEquals(listOf(supermarkets), vm.state.value.categoryNavStack)
        vm.onEvent(MarketsLocationUiEvent.CategoryItemClicked(supermarkets.children.first()))
        assertFalse(vm.state.value.isCategoryModalVisible)
        until { vm.ids() == setOf(3, 7, 11, 1, 5, 10) }
    }

    @Test
    fun mapFavouritesAMarketAndRollsBackWhenTheServerFails() {
        val vm = viewModel()
        fun favourite() = vm.state.value.markets.first { it.id == 1 }.isFavorite
        // The flag flips at once, before the server answers. On the failing second toggle it drops
        // to false right away and returns to true only once ShowError is emitted.
        vm.onEvent(MarketsLocationUiEvent.ToggleFavorite(1))
        assertTrue(favourite())
        until { MarketsLocationUiEffect.ShowMessage(R.string.fav_added) in effects }
        server.failing = true
        vm.onEvent(MarketsLocationUiEvent.ToggleFavorite(1))
        assertFalse(favourite())
        until { effects.any { it is MarketsLocationUiEffect.ShowError } }
        assertTrue(favourite())
    }

    @Test
    fun requestingTheLocationWithNoneSetOpensTheSheet() {
        val vm = viewModel()
        vm.onEvent(MarketsLocationUiEvent.RequestUserLocation)
        // With no location set, the request ends with the location-disabled sheet shown and the
        // requesting flag cleared.
        until { vm.state.value.isLocationDisabledSheetVisible }
        assertFalse(vm.state.value.isRequestingUserLocation)
    }

    @Test
    fun scrollingTheCarouselPansTheMap() {
        open("فروشگاه‌ها روی نقشه")
        see("35.7575")
        // Moving the carousel to index 3 must pan from the first market's latitude 35.7575 to one
        // at 35.733.
        rule.onNode(hasTestTag("markets_carousel")).performScrollToIndex(3)
        see("35.733")
    }

    @Test
    fun listLoadsTheNextPageAtItsEnd() {
        open("فهرست فروشگاه‌ها")
        see("هایپر ایمیس ونک")
        // performScrollToNode throws while the target is not in the list. It is retried inside
        // runCatching until the next page has brought it in.
        until { runCatching { rule.onNode(hasTestTag("markets_list")).performScrollToNode(hasText("میوه‌فروشی نارنج")) }.isSuccess }
    }

    @Test
    fun listSearchesOnceTypingStops() {
        open("فهرست فروشگاه‌ها")
        see("هایپر ایمیس ونک")
        tap("جستجوی فروشگاه")
        type("نانوایی")
        // Right after typing, the old result is still there, so the search waits for typing to
        // stop. Only afterwards does that result disappear.
        rule.onNodeWithText("هایپر ایمیس ونک").assertExists()
        see("هایپر ایمیس ونک", shown = false)
        see("نانوایی لواش نور")
        // Clearing the text and closing search brings the full list back.
        type("")
        tap("جستجوی فروشگاه")
        see("هایپر ایمیس ونک")
    }

    @Test
    fun listFiltersByGroupTogglesAFavouriteAndOpensAMarketOnTheMap() {
        open("فهرست فروشگاه‌ها", "میوه و تره‌بار")
        // After filtering by the group, three favourite buttons mean three markets are left.
        until { rule.onAllNodesWithContentDescription("افزودن به علاقه‌مندی‌ها").fetchSemanticsNodes().size == 3 }
        see("هایپر ایمیس ونک", shown = false)
        tap("افزودن به علاقه‌مندی‌ها")
        see("حذف از علاقه‌مندی‌ها")
        tap("تره‌بار میدان")
        see("35.68")
    }
}
