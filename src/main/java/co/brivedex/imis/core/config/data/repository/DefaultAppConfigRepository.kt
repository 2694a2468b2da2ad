package co.brivedex.imis.core.config.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.data.local.AppConfigLocalDataSource
import co.brivedex.imis.core.config.data.mapper.AppConfigDtoMapper
import co.brivedex.imis.core.config.data.remote.AppConfigApi
import co.brivedex.imis.core.config.domain.AppConfig
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.network.call.SafeApiCaller
import kotlinx.coroutines.flow.Flow

/**
 * Default [AppConfigRepository].
 *
 * [cachedConfig] exposes the local cache as a flow. [refreshConfig] fetches from
 * the network, persists the mapped domain value on success, and returns the
 * [AppResult] — the cache is only updated when the fetch succeeds, so a failed
 * refresh never clobbers known-good data.
 */
class DefaultAppConfigRepository(
    private val api: AppConfigApi,
    private val safeApiCaller: SafeApiCaller,
    private val localDataSource: AppConfigLocalDataSource,
    private val mapper: AppConfigDtoMapper,
) : AppConfigRepository {

    override val cachedConfig: Flow<AppConfig?> = localDataSource.appConfig

    override suspend fun refreshConfig(): AppResult<AppConfig> {
        // Mapping runs only on success; a failure result is returned as-is, keeping its error
        // details.
        val result = when (val envelopeResult = safeApiCaller.envelope { api.getStart() }) {
            is AppResult.Success -> AppResult.Success(mapper.toDomain(envelopeResult.data))
            is AppResult.Failure -> envelopeResult
        }
        if (result is AppResult.Success) {
            // The save finishes before returning, so the cache already holds the new value when
            // the caller receives Success.
            localDataSource.saveAppConfig(result.data)
        }
        return result
    }

    /**
     * Reads the cache once instead of observing it, and does not refresh.
     */
    override suspend fun getCachedConfig(): AppConfig? = localDataSource.getAppConfig()
}
