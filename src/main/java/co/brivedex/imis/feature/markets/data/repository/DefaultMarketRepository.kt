package co.brivedex.imis.feature.markets.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.markets.data.paging.MarketsPagingSource
import co.brivedex.imis.feature.markets.data.remote.MarketApi
import co.brivedex.imis.feature.markets.domain.model.Market
import co.brivedex.imis.feature.markets.domain.model.MarketGroup
import co.brivedex.imis.feature.markets.domain.model.MarketMapItem
import co.brivedex.imis.feature.markets.domain.repository.MarketRepository
import kotlinx.coroutines.flow.Flow

class DefaultMarketRepository(
    private val api: MarketApi,
    private val safeApiCaller: SafeApiCaller,
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
) : MarketRepository {
    override suspend fun getGroups(): AppResult<List<MarketGroup>> = safeApiCaller.envelope { api.getGroups() }

    override suspend fun getMapMarkets(groupIds: List<Int>, lat: Double?, lng: Double?): AppResult<List<MarketMapItem>> =
        safeApiCaller.envelope { api.getMapMarkets(groupIds.joined(), lat, lng) }

    override fun getMarkets(query: String?, lat: Double?, lng: Double?, groupIds: List<Int>): Flow<PagingData<Market>> =
        Pager(
            config = PagingConfig(
                pageSize = MarketsPagingSource.PAGE_SIZE,
                initialLoadSize = MarketsPagingSource.PAGE_SIZE,
                enablePlaceholders = false,
            ),
            pagingSourceFactory = {
                MarketsPagingSource(api, envelopeReader, errorMapper, query, lat, lng, groupIds.joined())
            },
        ).flow

    /** The server sets the opposite of [wasFavorite], or flips its own flag when that is unknown. */
    override suspend fun toggleFavorite(marketId: Int, wasFavorite: Boolean?): AppResult<Boolean> =
        safeApiCaller.envelope { api.toggleFavorite(marketId, wasFavorite?.not()) }

    private fun List<Int>.joined(): String? = joinToString(",").ifEmpty { null }
}
