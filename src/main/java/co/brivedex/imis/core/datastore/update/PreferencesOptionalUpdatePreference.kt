/*
 * Stores one boolean flag in a Preferences DataStore that records whether the optional app update
 * should be skipped. Writes go through an edit transaction, and reads take the first snapshot of
 * the data flow.
 */
package co.brivedex.imis.core.datastore.update

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class PreferencesOptionalUpdatePreference(
    private val dataStore: DataStore<Preferences>,
) : OptionalUpdatePreference {

    override suspend fun setSkipOptionalUpdate(skip: Boolean) {
        dataStore.edit { preferences ->
            preferences[SKIP_OPTIONAL_UPDATE] = skip
        }
    }

    override suspend fun shouldSkipOptionalUpdate(): Boolean {
        val preferences = dataStore.data.first()
        // A key that was never written reads as null, so the flag defaults to false.
        return preferences[SKIP_OPTIONAL_UPDATE] == true
    }

    private companion object {
        val SKIP_OPTIONAL_UPDATE = booleanPreferencesKey("skip_optional_app_update")
    }
}
