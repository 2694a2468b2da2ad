/*
 * Each use case forwards one call to AppConfigRepository. CoreModule binds them as factories, so
 * every lookup gets a new instance wrapping the shared repository.
 */
package co.brivedex.imis.core.config.domain

import co.brivedex.imis.core.common.result.AppResult
import kotlinx.coroutines.flow.Flow

class RefreshAppConfigUseCase(private val repository: AppConfigRepository) {
    suspend operator fun invoke(): AppResult<AppConfig> = repository.refreshConfig()
}

class ObserveAppConfigUseCase(private val repository: AppConfigRepository) {
    operator fun invoke(): Flow<AppConfig?> = repository.cachedConfig
}

class GetCachedAppConfigUseCase(private val repository: AppConfigRepository) {
    suspend operator fun invoke(): AppConfig? = repository.getCachedConfig()
}
