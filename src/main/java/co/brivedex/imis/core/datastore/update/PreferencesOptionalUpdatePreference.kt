package co.brivedex.imis.core.datastore.update

import gb.a
import kotlinx.coroutines.flow.first
import p5.e_2
import t5.d_2

class PreferencesOptionalUpdatePreference(
    private val dataStore: e_2,
) : OptionalUpdatePreference {

    override suspend fun setSkipOptionalUpdate(skip: Boolean) {
        dataStore.a { preferences ->
            preferences[SKIP_OPTIONAL_UPDATE] = skip
        }
    }

    override suspend fun shouldSkipOptionalUpdate(): Boolean {
        val preferences = dataStore.b().first()
        return preferences[SKIP_OPTIONAL_UPDATE] == true
    }

    private companion object {
        val SKIP_OPTIONAL_UPDATE = d_2<Boolean>("skip_optional_app_update")
    }
}
