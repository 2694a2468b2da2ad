/*
 * Retrofit declarations for listing, creating, updating and deleting saved addresses. Each call
 * returns the server's ApiEnvelope, and the relative paths resolve against the Retrofit base URL.
 */
package co.brivedex.imis.feature.addresses.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.addresses.domain.model.Address
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AddressesApi {
    @GET("api/addresses")
    suspend fun getAddresses(): ApiEnvelope<List<Address>>

    @DELETE("api/addresses/{id}")
    suspend fun deleteAddress(@Path("id") id: Int): ApiEnvelope<String>

    @POST("api/addresses")
    suspend fun createAddress(@Body address: Address): ApiEnvelope<Address>

    /**
     * The id goes in both the path and the body; DefaultAddressesRepository passes the same
     * address.id to each.
     */
    @PUT("api/addresses/{id}")
    suspend fun updateAddress(@Path("id") id: Int, @Body address: Address): ApiEnvelope<Address>
}
