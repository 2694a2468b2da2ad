/*
 * Implements MarketRepository over MarketApi. Every call passes through SafeApiCaller, and lists
 * of group ids become the comma-joined string the API takes.
 */
package co.brivedex.imis.feature.markets.data.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.markets.data.remote.MarketApi
import co.brivedex.imis.feature.markets.domain.model.Market
import co.brivedex.imis.feature.markets.domain.model.MarketGroup
import co.brivedex.imis.feature.markets.domain.model.MarketMapItem
import co.brivedex.imis.feature.markets.domain.repository.MarketRepository
import kotlinx.coroutines.flow.Flow

class DefaultMarketRepository(
    private val api: MarketApi,
    private val safeApiCaller: SafeApiCaller,
) : MarketRepository {
    override suspend fun getGroups(): AppResult<List<MarketGroup>> = safeApiCaller.envelope { api.getGroups() }

    override suspend fun getMapMarkets(groupIds: List<Int>, lat: Double?, lng: Double?): AppResult<List<MarketMapItem>> =
        safeApiCaller.envelope { api.getMapMarkets(groupIds.joined(), lat, lng) }

    /**
     * SafeApiCaller.pages supplies the page number and size for each request, with pages of 10.
     */
    override fun getMarkets(query: String?, lat: Double?, lng: Double?, groupIds: List<Int>): Flow<PagingData<Market>> =
        safeApiCaller.pages(10) { page, size -> api.getMarkets(page, size, query, lat, lng, groupIds.joined()) }

    /**
     * The flag sent is the opposite of wasFavorite: true sends false, false sends true, and null
     * sends null so the server flips the flag.
     */
    override suspend fun toggleFavorite(marketId: Int, wasFavorite: Boolean?): AppResult<Boolean> =
        safeApiCaller.envelope { api.toggleFavorite(marketId, wasFavorite?.not()) }

    /**
     * For example, [3, 7] gives "3,7", and an empty list gives null so the parameter is dropped.
     */
    private fun List<Int>.joined(): String? = joinToString(",").ifEmpty { null }
}
