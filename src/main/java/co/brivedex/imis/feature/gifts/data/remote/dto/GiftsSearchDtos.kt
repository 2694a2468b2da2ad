/*
 * Holds the JSON shapes of the gift search request and response. The request nests the group
 * filter inside basic filters. Response fields are nullable or defaulted, so partial JSON still
 * decodes.
 */
package co.brivedex.imis.feature.gifts.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GiftsSearchRequestDto(
    val pageNumber: Int,
    val pageSize: Int,
    val searchTerm: String,
    val basicFilters: GiftsBasicFiltersDto,
)

@Serializable
data class GiftsBasicFiltersDto(
    val giftGroup: GiftGroupIdFilterDto,
)

/** The group filter: [values] holds the wanted group ids; a lone null means any group. */
@Serializable
data class GiftGroupIdFilterDto(
    val value: Int,
    val values: List<Int?>,
)

@Serializable
data class GiftsSearchResponseDto(
    val gifts: List<GiftDto>? = null,
)

@Serializable
data class GiftDto(
    val id: Int,
    val title: String? = null,
    val group: GiftGroupDto? = null,
)

@Serializable
data class GiftGroupDto(
    val id: Int? = null,
    val name: String? = null,
)
