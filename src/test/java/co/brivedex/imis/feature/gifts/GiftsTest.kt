package co.brivedex.imis.feature.gifts

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import co.brivedex.imis.MainActivity
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.click
import co.brivedex.imis.feature.gone
import co.brivedex.imis.feature.openRoute
import co.brivedex.imis.feature.see
import co.brivedex.imis.feature.gifts.data.paging.GiftsPagingSource
import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.domain.repository.GiftsRepository
import co.brivedex.imis.navigation.Routes
import co.brivedex.imis.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiftsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun groupsAreTheDistinctGroupsOfTheServersGifts() = runBlocking {
        val groups = get<GiftsRepository>(GiftsRepository::class.java).getGiftGroups()
        assertEquals(listOf("لوازم خانه", "کارت هدیه", "اسباب‌بازی"), (groups as AppResult.Success).data.map { it.name })
    }

    @Test
    fun aGroupIsPagedFourteenGiftsAtATime() {
        val first = load(LoadParams.Refresh(null, 42, false), groupId = 1, query = null)
        assertEquals(14, first.data.size)
        assertEquals(setOf(1), first.data.map { it.group?.id }.toSet())
        val second = load(LoadParams.Append(first.nextKey!!, 14, false), groupId = 1, query = null)
        assertEquals(listOf("حوله", "فلاسک"), second.data.map { it.title })
        assertNull(second.nextKey)
    }

    @Test
    fun searchMatchesTitlesAndAnEmptySearchEndsTheList() {
        assertEquals(7, load(LoadParams.Refresh(null, 42, false), groupId = null, query = "کارت").data.size)
        val none = load(LoadParams.Refresh(null, 42, false), groupId = null, query = "پیتزا")
        assertEquals(0, none.data.size)
        assertNull(none.nextKey)
    }

    @Test
    fun giftsScreenShowsGroupsAndPagesThePickedOne() {
        rule.openRoute(Routes.GIFTS)
        rule.click("اسباب‌بازی")
        rule.see("پازل")
        rule.gone("ماگ")
        rule.click("لوازم خانه")
        rule.waitUntil(10_000) {
            runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("فلاسک")) }.isSuccess
        }
    }

    @Test
    fun aFailedServerCallShowsItsMessageAndRetries() {
        server.failing = true
        rule.openRoute(Routes.GIFTS)
        rule.see("سرور در دسترس نیست")
        server.failing = false
        rule.click("تلاش مجدد")
        rule.see("ماگ")
    }

    private fun load(params: LoadParams<Int>, groupId: Int?, query: String?) = runBlocking {
        GiftsPagingSource(
            get(GiftsApi::class.java), get(ApiEnvelopeReader::class.java), get(NetworkErrorMapper::class.java), groupId, query,
        ).load(params) as LoadResult.Page<Int, GiftDto>
    }

    @After
    fun serverBack() {
        server.failing = false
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
