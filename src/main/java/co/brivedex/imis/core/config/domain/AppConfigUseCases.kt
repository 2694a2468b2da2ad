package co.brivedex.imis.core.config.domain

import co.brivedex.imis.core.common.result.AppResult
import kotlinx.coroutines.flow.Flow

/** Fetches the config from the server and caches it. */
class RefreshAppConfigUseCase(private val repository: AppConfigRepository) {
    suspend operator fun invoke(): AppResult<AppConfig> = repository.refreshConfig()
}

/** The cached config, and each new one as it is saved. */
class ObserveAppConfigUseCase(private val repository: AppConfigRepository) {
    operator fun invoke(): Flow<AppConfig?> = repository.cachedConfig
}

/** The cached config once, without a refresh. */
class GetCachedAppConfigUseCase(private val repository: AppConfigRepository) {
    suspend operator fun invoke(): AppConfig? = repository.getCachedConfig()
}
