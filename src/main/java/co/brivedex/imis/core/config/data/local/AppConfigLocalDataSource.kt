/*
 * Caches the app configuration as one JSON string under app_config in the preferences DataStore.
 * appConfig re-emits on every preference change and gives null when nothing is stored or the
 * stored JSON no longer decodes. getAppConfig takes just the current value, and saveAppConfig
 * replaces the whole string.
 */
package co.brivedex.imis.core.config.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import co.brivedex.imis.core.config.domain.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class AppConfigLocalDataSource(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) {
    val appConfig: Flow<AppConfig?> = dataStore.data.map { prefs ->
        prefs[KEY]?.let { runCatching { json.decodeFromString(AppConfig.serializer(), it) }.getOrNull() }
    }

    suspend fun saveAppConfig(config: AppConfig) {
        dataStore.edit { it[KEY] = json.encodeToString(AppConfig.serializer(), config) }
    }

    suspend fun getAppConfig(): AppConfig? = appConfig.first()

    private companion object {
        val KEY = stringPreferencesKey("app_config")
    }
}
