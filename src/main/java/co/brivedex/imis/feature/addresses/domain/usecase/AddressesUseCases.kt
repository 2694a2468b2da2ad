/*
 * Thin use cases, each forwarding one call to AddressesRepository, so a view model depends on
 * single operations. Koin builds them per injection.
 */
package co.brivedex.imis.feature.addresses.domain.usecase

import co.brivedex.imis.feature.addresses.domain.model.Address
import co.brivedex.imis.feature.addresses.domain.repository.AddressesRepository

class GetAddressesUseCase(private val repository: AddressesRepository) {
    suspend operator fun invoke() = repository.getAddresses()
}

class DeleteAddressUseCase(private val repository: AddressesRepository) {
    suspend operator fun invoke(addressId: Int) = repository.deleteAddress(addressId)
}

class SaveAddressUseCase(private val repository: AddressesRepository) {
    suspend operator fun invoke(address: Address) = repository.saveAddress(address)
}
