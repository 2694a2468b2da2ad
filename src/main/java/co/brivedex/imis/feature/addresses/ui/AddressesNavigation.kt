/*
 * Registers the address list, form and map picker destinations and passes results between them
 * through the previous back-stack entry's SavedStateHandle. The list returns a selected Address to
 * the destination that opened it. The form tells the list to reload after a save. The map picker
 * hands a [lat, lng] array to the form.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.feature.addresses.presentation.AddressesUiEvent
import co.brivedex.imis.feature.addresses.presentation.AddressesViewModel
import co.brivedex.imis.navigation.Routes
import org.koin.compose.viewmodel.koinViewModel

/** The chosen Address reaches the caller's SavedStateHandle under this key. */
const val SELECTED_ADDRESS_KEY = "selectedAddress"
/**
 * The form sets this to true on the list entry after a save.
 */
private const val ADDRESS_SAVED_KEY = "addressSaved"
private const val PICKED_POINT_KEY = "pickedPoint"

fun NavGraphBuilder.addressesGraph(navController: NavController) {
    composable(Routes.ADDRESSES) { entry ->
        val viewModel: AddressesViewModel = koinViewModel()
        LaunchedEffect(Unit) {
            // remove() consumes the flag, so the list reloads once per save and not again the next
            // time it enters composition.
            if (entry.savedStateHandle.remove<Boolean>(ADDRESS_SAVED_KEY) == true) viewModel.onEvent(AddressesUiEvent.Load)
        }
        // Selection writes the Address to the entry below the list, then pops. If there is no such
        // entry, the value is dropped and only the pop happens.
        AddressesRoute(
            onNavigateToForm = { navController.navigate(Routes.addressForm(it)) },
            onAddressSelected = { address ->
                navController.previousBackStackEntry?.savedStateHandle?.set(SELECTED_ADDRESS_KEY, address)
                navController.popBackStack()
            },
            onNavigateBack = { navController.popBackStack() },
            viewModel = viewModel,
        )
    }
    // addressId defaults to 0, which the form treats as a new address.
    composable(
        Routes.ADDRESS_FORM,
        arguments = listOf(navArgument("addressId") { type = NavType.IntType; defaultValue = 0 }),
    ) { entry ->
        val pickedPoint by entry.savedStateHandle.getStateFlow<DoubleArray?>(PICKED_POINT_KEY, null).collectAsState()
        AddressFormRoute(
            addressId = entry.arguments?.getInt("addressId") ?: 0,
            pickedPoint = pickedPoint,
            onPickOnMap = { navController.navigate(Routes.ADDRESS_MAP_PICKER) },
            onSaved = {
                navController.previousBackStackEntry?.savedStateHandle?.set(ADDRESS_SAVED_KEY, true)
                navController.popBackStack()
            },
            onNavigateBack = { navController.popBackStack() },
        )
    }
    composable(Routes.ADDRESS_MAP_PICKER) {
        AddressMapPickerRoute(
            onPicked = { point ->
                navController.previousBackStackEntry?.savedStateHandle?.set(PICKED_POINT_KEY, doubleArrayOf(point.lat, point.lng))
                navController.popBackStack()
            },
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
