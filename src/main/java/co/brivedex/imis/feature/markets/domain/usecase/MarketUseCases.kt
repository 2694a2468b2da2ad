package co.brivedex.imis.feature.markets.domain.usecase

import co.brivedex.imis.feature.markets.domain.repository.MarketRepository

/** Markets of the given groups (all when empty), nearest first when a point is given. */
class GetMarketsForMapUseCase(private val repository: MarketRepository) {
    suspend operator fun invoke(groupIds: List<Int>, lat: Double?, lng: Double?) =
        repository.getMapMarkets(groupIds, lat, lng)
}

/** The group tree. */
class GetMarketGroupsUseCase(private val repository: MarketRepository) {
    suspend operator fun invoke() = repository.getGroups()
}

/** Markets paged by name or address, groups and distance from a point. */
class GetMarketsUseCase(private val repository: MarketRepository) {
    operator fun invoke(query: String?, lat: Double?, lng: Double?, groupIds: List<Int>) =
        repository.getMarkets(query, lat, lng, groupIds)
}

/** Flips a market's favourite flag; its data is the flag the server now holds. */
class ToggleFavoriteMarketUseCase(private val repository: MarketRepository) {
    suspend operator fun invoke(marketId: Int, wasFavorite: Boolean? = null) =
        repository.toggleFavorite(marketId, wasFavorite)
}
