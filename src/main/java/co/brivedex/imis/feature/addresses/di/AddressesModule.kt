/*
 * Wires the addresses feature into Koin. The Retrofit-built API and the repository are singletons,
 * the use cases are built fresh for each injection, and the three view models come from Koin's
 * view-model factories.
 */
package co.brivedex.imis.feature.addresses.di

import co.brivedex.imis.feature.addresses.data.remote.AddressesApi
import co.brivedex.imis.feature.addresses.data.repository.DefaultAddressesRepository
import co.brivedex.imis.feature.addresses.domain.repository.AddressesRepository
import co.brivedex.imis.feature.addresses.domain.usecase.DeleteAddressUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.SaveAddressUseCase
import co.brivedex.imis.feature.addresses.presentation.AddressFormViewModel
import co.brivedex.imis.feature.addresses.presentation.AddressMapPickerViewModel
import co.brivedex.imis.feature.addresses.presentation.AddressesViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import retrofit2.Retrofit

val addressesModule = module {
    single { get<Retrofit>().create(AddressesApi::class.java) }
    single<AddressesRepository> { DefaultAddressesRepository(get(), get()) }
    factory { GetAddressesUseCase(get()) }
    factory { DeleteAddressUseCase(get()) }
    factory { SaveAddressUseCase(get()) }
    viewModelOf(::AddressesViewModel)
    viewModelOf(::AddressMapPickerViewModel)
    // addressId is a runtime parameter that AddressFormRoute supplies through parametersOf. The
    // two get() calls resolve GetAddressesUseCase and SaveAddressUseCase by constructor type.
    viewModel { (addressId: Int) -> AddressFormViewModel(addressId, get(), get()) }
}
