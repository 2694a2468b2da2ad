/*
 * Declares the single GET call that fetches the home screen's content inside an envelope.
 */
package co.brivedex.imis.feature.home.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.home.domain.model.HomeContent
import retrofit2.http.GET

interface HomeApi {
    @GET("api/home")
    suspend fun getHome(): ApiEnvelope<HomeContent>
}
