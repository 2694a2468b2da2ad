/*
 * Wraps each MarketRepository operation in a class whose invoke operator passes its arguments
 * through unchanged, so callers can call an instance like a function. Only GetMarketsUseCase is
 * not suspending, because it just hands back the paged Flow. ToggleFavoriteMarketUseCase lets
 * wasFavorite default to null.
 */
package co.brivedex.imis.feature.markets.domain.usecase

import co.brivedex.imis.feature.markets.domain.repository.MarketRepository

class GetMarketsForMapUseCase(private val repository: MarketRepository) {
    suspend operator fun invoke(groupIds: List<Int>, lat: Double?, lng: Double?) =
        repository.getMapMarkets(groupIds, lat, lng)
}

class GetMarketGroupsUseCase(private val repository: MarketRepository) {
    suspend operator fun invoke() = repository.getGroups()
}

class GetMarketsUseCase(private val repository: MarketRepository) {
    operator fun invoke(query: String?, lat: Double?, lng: Double?, groupIds: List<Int>) =
        repository.getMarkets(query, lat, lng, groupIds)
}

class ToggleFavoriteMarketUseCase(private val repository: MarketRepository) {
    suspend operator fun invoke(marketId: Int, wasFavorite: Boolean? = null) =
        repository.toggleFavorite(marketId, wasFavorite)
}
