/*
 * Declares the redeem call, which posts a club code as a JSON body and returns the server's
 * envelope around a ClubRedemption.
 */
package co.brivedex.imis.feature.home.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.home.domain.repository.ClubRedemption
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.POST

interface ClubApi {
    @POST("api/club/redeem")
    suspend fun redeem(@Body request: ClubRedeemRequest): ApiEnvelope<ClubRedemption>
}

@Serializable
data class ClubRedeemRequest(val code: String)
