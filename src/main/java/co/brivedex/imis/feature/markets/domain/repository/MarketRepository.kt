/*
 * Declares the market data operations that the use cases forward to: the group tree, map markers
 * near an optional point, a paged market list and a favourite toggle. Each one-shot call wraps its
 * outcome in AppResult.
 */
package co.brivedex.imis.feature.markets.domain.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.markets.domain.model.Market
import co.brivedex.imis.feature.markets.domain.model.MarketGroup
import co.brivedex.imis.feature.markets.domain.model.MarketMapItem
import kotlinx.coroutines.flow.Flow

interface MarketRepository {
    suspend fun getGroups(): AppResult<List<MarketGroup>>

    suspend fun getMapMarkets(groupIds: List<Int>, lat: Double?, lng: Double?): AppResult<List<MarketMapItem>>

    fun getMarkets(query: String?, lat: Double?, lng: Double?, groupIds: List<Int>): Flow<PagingData<Market>>

    suspend fun toggleFavorite(marketId: Int, wasFavorite: Boolean?): AppResult<Boolean>
}
