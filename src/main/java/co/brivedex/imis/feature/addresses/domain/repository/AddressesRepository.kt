/*
 * Domain contract for address storage; each call reports success or failure as an AppResult.
 */
package co.brivedex.imis.feature.addresses.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.addresses.domain.model.Address

interface AddressesRepository {
    suspend fun getAddresses(): AppResult<List<Address>>

    /** Success holds the server's message. */
    suspend fun deleteAddress(addressId: Int): AppResult<String>

    /**
     * In DefaultAddressesRepository, id 0 creates and any other id updates; Success holds the
     * server's copy.
     */
    suspend fun saveAddress(address: Address): AppResult<Address>
}
