/*
 * Writes and reads back one flag that says whether an optional update is to be skipped.
 */
package co.brivedex.imis.core.datastore.update

interface OptionalUpdatePreference {
    suspend fun setSkipOptionalUpdate(skip: Boolean)

    suspend fun shouldSkipOptionalUpdate(): Boolean
}
