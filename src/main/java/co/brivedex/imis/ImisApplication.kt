/*
 * Builds a fresh Koin graph from appModules whenever the Application is created, then starts a
 * configuration refresh on appScope without waiting for it. appScope runs on IO with a
 * SupervisorJob, so one failed child doesn't cancel the others.
 */
package co.brivedex.imis

import android.app.Application
import co.brivedex.imis.core.config.domain.RefreshAppConfigUseCase
import co.brivedex.imis.di.appModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class ImisApplication : Application() {
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // A host that creates the Application more than once (Robolectric, per test) gets a fresh graph.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(this@ImisApplication)
            modules(appModules)
        }
        // get() works only after startKoin, so this lookup has to follow it; the refresh's
        // AppResult is not inspected here.
        val refreshAppConfig: RefreshAppConfigUseCase = get()
        appScope.launch { refreshAppConfig() }
    }
}
