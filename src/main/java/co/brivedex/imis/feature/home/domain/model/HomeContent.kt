/*
 * Holds the home payload as serializable data, and every field with a default may be absent from
 * the JSON. For example, a response with no brands key decodes with an empty brands list.
 */
package co.brivedex.imis.feature.home.domain.model

import co.brivedex.imis.core.model.product.PriceOverrideType
import kotlinx.serialization.Serializable

@Serializable
data class HomeContent(
    val banners: List<HomeBanner> = emptyList(),
    val brands: List<HomeBrand> = emptyList(),
    val markets: List<HomeMarket> = emptyList(),
    val products: List<HomeProduct> = emptyList(),
)

/**
 * A banner that has only a title decodes with HomeBannerAction.None and an empty target id and
 * url.
 */
@Serializable
data class HomeBanner(
    val title: String,
    val action: HomeBannerAction = HomeBannerAction.None,
    val targetId: String = "",
    val url: String = "",
)

@Serializable
data class HomeBrand(val id: Int, val name: String)

@Serializable
data class HomeMarket(val id: Int, val name: String, val address: String = "")

/**
 * The numeric price is only shown for ShowPrice and PreorderAvailable, and every other override
 * type shows priceText.
 */
@Serializable
data class HomeProduct(
    val id: Int,
    val name: String,
    val price: Long = 0,
    val priceOverrideType: PriceOverrideType = PriceOverrideType.ShowPrice,
    val priceText: String = "",
    val link: String = "",
)
