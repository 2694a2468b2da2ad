/*
 * refreshConfig returns an AppResult, while cachedConfig and getCachedConfig read the stored copy,
 * which is null when nothing is stored.
 */
package co.brivedex.imis.core.config.domain

import co.brivedex.imis.core.common.result.AppResult
import kotlinx.coroutines.flow.Flow

interface AppConfigRepository {
    val cachedConfig: Flow<AppConfig?>

    suspend fun refreshConfig(): AppResult<AppConfig>

    suspend fun getCachedConfig(): AppConfig?
}
