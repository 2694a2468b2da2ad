package co.brivedex.imis.feature.markets.domain.model

import kotlinx.serialization.Serializable

/** A market category; only a group without children can be picked. */
@Serializable
data class MarketGroup(
    val id: Int,
    val name: String,
    val children: List<MarketGroup> = emptyList(),
)

/** The distance is from the point the request gave. */
@Serializable
data class MarketMapItem(
    val id: Int,
    val name: String,
    val address: String,
    val lat: Double? = null,
    val lng: Double? = null,
    val distanceKm: Double? = null,
    val isFavorite: Boolean = false,
)

@Serializable
data class Market(
    val id: Int,
    val name: String,
    val address: String,
    val distanceKm: Double? = null,
    val isFavorite: Boolean = false,
)
