package co.brivedex.imis.core.datastore.update

/** Whether the user chose to skip the optional app update. */
interface OptionalUpdatePreference {
    suspend fun setSkipOptionalUpdate(skip: Boolean)

    suspend fun shouldSkipOptionalUpdate(): Boolean
}
