/*
 * Declares the gift search endpoint, which posts the search request as the body and answers with
 * the enveloped results.
 */
package co.brivedex.imis.feature.gifts.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchRequestDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchResponseDto
import retrofit2.http.Body
import retrofit2.http.POST

interface GiftsApi {
    @POST("api/gifts/search")
    suspend fun searchGifts(@Body request: GiftsSearchRequestDto): ApiEnvelope<GiftsSearchResponseDto>
}
