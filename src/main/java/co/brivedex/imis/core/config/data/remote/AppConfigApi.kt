/*
 * Declares a GET to api/app/start, relative to the Retrofit base URL, whose envelope carries the
 * config payload. Every DTO field defaults to null, so a body missing any field still decodes.
 */
package co.brivedex.imis.core.config.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import kotlinx.serialization.Serializable
import retrofit2.http.GET

interface AppConfigApi {
    @GET("api/app/start")
    suspend fun getStart(): ApiEnvelope<AppConfigDto>
}

@Serializable
data class AppConfigDto(
    val appModeId: Int? = null,
    val supportPhone: String? = null,
    val contactUsSubjects: List<String>? = null,
    val additionalInvoiceCost: AdditionalInvoiceCostDto? = null,
)

@Serializable
data class AdditionalInvoiceCostDto(
    val title: String? = null,
    val amount: Long? = null,
)
