/*
 * Declares the markets endpoints: category groups, markets for the map, a paged market list and
 * the favourite toggle. Each endpoint answers inside an envelope.
 */
package co.brivedex.imis.feature.markets.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.markets.domain.model.Market
import co.brivedex.imis.feature.markets.domain.model.MarketGroup
import co.brivedex.imis.feature.markets.domain.model.MarketMapItem
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketApi {
    @GET("api/markets/groups")
    suspend fun getGroups(): ApiEnvelope<List<MarketGroup>>

    /**
     * Retrofit leaves null query values out of the URL, so a null groupIds, lat or lng sends no
     * filter or location.
     */
    @GET("api/markets/map")
    suspend fun getMapMarkets(
        @Query("groupIds") groupIds: String?,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
    ): ApiEnvelope<List<MarketMapItem>>

    /**
     * pageNumber and pageSize are always sent, and the other filters drop out when they are null.
     */
    @GET("api/markets")
    suspend fun getMarkets(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("query") query: String?,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("groupIds") groupIds: String?,
    ): ApiEnvelope<List<Market>>

    /** Sets the flag to [favorite], or flips it when null; answers the flag the server now holds. */
    @POST("api/markets/{id}/favorite")
    suspend fun toggleFavorite(@Path("id") id: Int, @Query("favorite") favorite: Boolean?): ApiEnvelope<Boolean>
}
