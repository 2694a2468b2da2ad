/*
 * Shows the saved addresses. AddressesRoute forwards screen events to AddressesViewModel and turns
 * its effects into navigation callbacks or snackbars. AddressesScreen renders the list, an
 * optional error row and the add button from state alone. AddressesTopBar is shared with the form
 * screen.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.addresses.domain.model.Address
import co.brivedex.imis.feature.addresses.presentation.AddressesUiEffect
import co.brivedex.imis.feature.addresses.presentation.AddressesUiEvent
import co.brivedex.imis.feature.addresses.presentation.AddressesUiState
import co.brivedex.imis.feature.addresses.presentation.AddressesViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * onNavigateToForm gets null for a new address and the id for an edit.
 */
@Composable
fun AddressesRoute(
    onNavigateToForm: (addressId: Int?) -> Unit,
    onAddressSelected: (Address) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: AddressesViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val snackbar = LocalImisSnackbar.current

    // Each effect is handled once as it arrives. LocalImisSnackbar must be provided above this
    // route, or reading it throws.
    viewModel.effect.CollectUiEffect { effect ->
        when (effect) {
            AddressesUiEffect.NavigateToAddressForm -> onNavigateToForm(null)
            is AddressesUiEffect.NavigateToEditForm -> onNavigateToForm(effect.addressId)
            is AddressesUiEffect.AddressSelected -> onAddressSelected(effect.address)
            is AddressesUiEffect.ShowMessage -> snackbar.show(effect.message)
            is AddressesUiEffect.ShowError -> snackbar.showLong(effect.message)
        }
    }

    AddressesScreen(state = state, onEvent = viewModel::onEvent, onNavigateBack = onNavigateBack)
}

@Composable
fun AddressesScreen(
    state: AddressesUiState,
    onEvent: (AddressesUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
) {
    Scaffold(
        topBar = { AddressesTopBar(R.string.addresses_title, onNavigateBack) },
        floatingActionButton = {
            FloatingActionButton({ onEvent(AddressesUiEvent.AddNewAddress) }) {
                Icon(Icons.Filled.Add, stringResource(R.string.address_add))
            }
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // Shown whenever state.error is set; its close button sends DismissError.
            state.error?.let { error ->
                Row(Modifier.padding(ImisDimens.spacingLg), verticalAlignment = Alignment.CenterVertically) {
                    Text(error, Modifier.weight(1f), color = ImisColors.error)
                    TextButton({ onEvent(AddressesUiEvent.DismissError) }) { Text(stringResource(R.string.common_close)) }
                }
            }
            // The spinner appears only when loading an empty list, so a reload keeps the current
            // rows on screen without a spinner.
            if (state.isLoading && state.addresses.isEmpty()) LoadingBox()
            LazyColumn {
                // Rows are keyed by Address::id, so ids must be unique; two addresses with the
                // same id make LazyColumn throw. Stable keys keep each row's state attached to the
                // right address when items move.
                items(state.addresses, key = Address::id) { address ->
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickable { onEvent(AddressesUiEvent.SelectAddress(address)) }
                            .padding(ImisDimens.spacingLg),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(address.title, style = MaterialTheme.typography.titleMedium)
                            Text(address.fullAddress, color = ImisColors.textBodyMuted)
                        }
                        // Edit and delete are separate buttons inside the clickable row. Tapping
                        // one sends EditAddress or DeleteAddress with the id instead of
                        // SelectAddress.
                        IconButton({ onEvent(AddressesUiEvent.EditAddress(address.id)) }) {
                            Icon(Icons.Filled.Edit, stringResource(R.string.address_edit))
                        }
                        IconButton({ onEvent(AddressesUiEvent.DeleteAddress(address.id)) }) {
                            Icon(Icons.Filled.Delete, stringResource(R.string.address_delete))
                        }
                    }
                }
            }
        }
    }
}

/**
 * title is a string resource id. The auto-mirrored back arrow flips in right-to-left layouts and
 * calls onNavigateBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AddressesTopBar(title: Int, onNavigateBack: () -> Unit) {
    TopAppBar(
        title = { Text(stringResource(title)) },
        navigationIcon = {
            IconButton(onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back)) }
        },
    )
}
