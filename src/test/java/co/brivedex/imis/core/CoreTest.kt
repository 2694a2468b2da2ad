/*
 * Exercises core pieces against the running app: the remote config use case and its cache, the
 * stored optional-update flag, the OkHttp client's token refresh, and mobile number normalisation.
 * The config test uses the shared stub server, whose failing flag switches it to errors. The token
 * test builds its own client from NetworkModule's provider functions against a local
 * MockWebServer. Its three queued responses must line up, in order, with the three requests the
 * client makes.
 */
package co.brivedex.imis.core

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import co.brivedex.imis.AppTestBase
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.validation.IranMobile
import co.brivedex.imis.core.config.domain.RefreshAppConfigUseCase
import co.brivedex.imis.core.datastore.update.PreferencesOptionalUpdatePreference
import co.brivedex.imis.core.network.config.NetworkConfig
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.interceptor.AuthInterceptor
import co.brivedex.imis.core.network.interceptor.HeaderInterceptor
import co.brivedex.imis.core.network.refresh.AuthTokenStore
import co.brivedex.imis.core.network.refresh.TokenRefreshAuthenticator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import java.io.File

class CoreTest : AppTestBase() {
    /**
     * A custom getter, so each use reads the current rule's activity instead of capturing one when
     * the test instance is built.
     */
    private val app get() = rule.activity.application

    @Test
    fun configIsFetchedAtStartCachedAndReadBackWhenTheServerIsDown() = runBlocking {
        // The condition only holds once a config has been stored, so the value read next comes
        // from the fetch made at start.
        until { config() != null }
        val cached = config()!!
        assertEquals("02191001234", cached.supportPhone)
        // With the server failing, the refresh must return AppResult.Failure, or the cast throws.
        // The cached config must still equal the copy read before.
        server.failing = true
        assertEquals("سرور در دسترس نیست", (get<RefreshAppConfigUseCase>(RefreshAppConfigUseCase::class.java)() as AppResult.Failure).error.message)
        assertEquals(cached, config())
    }

    @Test
    fun optionalUpdateChoiceSurvivesANewDataStore() = runBlocking {
        val file = File(app.filesDir, "update.preferences_pb")
        // The first DataStore runs in a scope tied to job. Cancelling and joining it shuts that
        // store down before a second one opens the same file, because two active DataStores on one
        // file are not allowed. The flag the second store reads can then only come from what the
        // first wrote to disk.
        val job = Job()
        PreferencesOptionalUpdatePreference(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) { file }).setSkipOptionalUpdate(true)
        job.cancelAndJoin()
        val second = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) { file }
        assertTrue(PreferencesOptionalUpdatePreference(second).shouldSkipOptionalUpdate())
    }

    @Test
    fun unauthorizedRequestRefreshesTheTokenAndRetriesOnce() {
        val mock = MockWebServer().apply { start() }
        // The stored access token "old" is what the first request must carry.
        val store = AuthTokenStore(app).apply { save("old", "refresh-old") }
        val client = NetworkModule.provideOkHttpClient(
            HeaderInterceptor(),
            AuthInterceptor(store),
            TokenRefreshAuthenticator(store, NetworkConfig(mock.url("/").toString()), NetworkModule.provideJson()),
            NetworkModule.provideHttpLoggingInterceptor(),
            NetworkModule.provideChuckerInterceptor(app),
        )
        // MockWebServer answers in queue order. The 401 makes the authenticator act, the second
        // body answers its refresh call with tokens "new" and "r2", and the third answers the
        // retried request.
        mock.enqueue(MockResponse(code = 401))
        mock.enqueue(MockResponse(body = """{"isSuccess":true,"data":{"accessToken":"new","refreshToken":"r2"}}"""))
        mock.enqueue(MockResponse(body = "done"))
        client.newCall(Request.Builder().url(mock.url("/api/orders")).build()).execute().use { assertEquals("done", it.body.string()) }
        // takeRequest returns requests in arrival order, so these checks pin the sequence: the
        // original call with the old token, the refresh call, then the retry with the new token.
        assertEquals("Bearer old", mock.takeRequest().headers["Authorization"])
        assertEquals("/api/auth/refresh", mock.takeRequest().url.encodedPath)
        assertEquals("Bearer new", mock.takeRequest().headers["Authorization"])
        mock.close()
    }

    @Test
    fun iranMobileNumbersAreNormalised() {
        // The +98 form with spaces and the Persian-digit form without a leading zero both become
        // the same 11-digit 09 number. A number starting 02 instead of 09 gives null.
        assertEquals("09121234567", IranMobile.normalize("+98 912 123 4567"))
        assertEquals("09121234567", IranMobile.normalize("۹۱۲۱۲۳۴۵۶۷"))
        assertNull(IranMobile.normalize("0212345678"))
    }
}
