package co.brivedex.imis.core

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.validation.IranMobile
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.datastore.update.PreferencesOptionalUpdatePreference
import co.brivedex.imis.core.network.config.NetworkConfig
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.interceptor.AuthInterceptor
import co.brivedex.imis.core.network.interceptor.HeaderInterceptor
import co.brivedex.imis.core.network.refresh.AuthTokenStore
import co.brivedex.imis.core.network.refresh.TokenRefreshAuthenticator
import co.brivedex.imis.stubs.StubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val repository: AppConfigRepository get() = get(AppConfigRepository::class.java)

    @Test
    fun configIsFetchedAtStartCachedAndReadBackWhenTheServerIsDown() = runBlocking {
        val cached = withTimeout(10_000) {
            while (repository.getCachedConfig() == null) delay(50)
            repository.getCachedConfig()!!
        }
        assertEquals("02191001234", cached.supportPhone)
        assertEquals(25000L, cached.additionalInvoiceCost?.amount)

        server.failing = true
        val refreshed = repository.refreshConfig()
        server.failing = false
        assertEquals("سرور در دسترس نیست", (refreshed as AppResult.Failure).error.message)
        assertEquals(cached, repository.getCachedConfig())
    }

    @Test
    fun optionalUpdateChoiceSurvivesANewDataStore() = runBlocking {
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "update.preferences_pb")
        val firstJob = Job()
        val first = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + firstJob)) { file }
        PreferencesOptionalUpdatePreference(first).setSkipOptionalUpdate(true)
        firstJob.cancel()
        val second = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + Job())) { file }
        assertTrue(PreferencesOptionalUpdatePreference(second).shouldSkipOptionalUpdate())
    }

    @Test
    fun unauthorizedRequestRefreshesTheTokenAndRetriesOnce() {
        val mock = MockWebServer().apply { start() }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val store = AuthTokenStore(context).apply { save("old", "refresh-old") }
        val json = NetworkModule.provideJson()
        val client = NetworkModule.provideOkHttpClient(
            HeaderInterceptor(),
            AuthInterceptor(store),
            TokenRefreshAuthenticator(store, NetworkConfig(mock.url("/").toString()), json),
            NetworkModule.provideHttpLoggingInterceptor(),
            NetworkModule.provideChuckerInterceptor(context),
        )
        mock.enqueue(MockResponse(code = 401))
        mock.enqueue(MockResponse(body = """{"isSuccess":true,"data":{"accessToken":"new","refreshToken":"r2"}}"""))
        mock.enqueue(MockResponse(body = "done"))

        client.newCall(Request.Builder().url(mock.url("/api/orders")).build()).execute().use {
            assertEquals("done", it.body.string())
        }
        assertEquals("Bearer old", mock.takeRequest().headers["Authorization"])
        assertEquals("/api/auth/refresh", mock.takeRequest().url.encodedPath)
        assertEquals("Bearer new", mock.takeRequest().headers["Authorization"])
        mock.close()
    }

    @Test
    fun iranMobileNumbersAreNormalised() {
        assertEquals("09121234567", IranMobile.normalize("+98 912 123 4567"))
        assertEquals("09121234567", IranMobile.normalize("۹۱۲۱۲۳۴۵۶۷"))
        assertNull(IranMobile.normalize("0212345678"))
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
