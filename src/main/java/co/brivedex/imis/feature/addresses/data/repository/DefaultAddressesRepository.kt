/*
 * Implements AddressesRepository by running each AddressesApi call through SafeApiCaller.envelope,
 * which yields the AppResult the interface returns.
 */
package co.brivedex.imis.feature.addresses.data.repository

import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.addresses.data.remote.AddressesApi
import co.brivedex.imis.feature.addresses.domain.model.Address
import co.brivedex.imis.feature.addresses.domain.repository.AddressesRepository

class DefaultAddressesRepository(
    private val api: AddressesApi,
    private val safeApiCaller: SafeApiCaller,
) : AddressesRepository {
    override suspend fun getAddresses() = safeApiCaller.envelope { api.getAddresses() }

    override suspend fun deleteAddress(addressId: Int) = safeApiCaller.envelope { api.deleteAddress(addressId) }

    /**
     * id 0 creates with POST, and any other id updates with PUT; for example, id 12 goes to
     * api/addresses/12.
     */
    override suspend fun saveAddress(address: Address) = safeApiCaller.envelope {
        if (address.id == 0) api.createAddress(address) else api.updateAddress(address.id, address)
    }
}
