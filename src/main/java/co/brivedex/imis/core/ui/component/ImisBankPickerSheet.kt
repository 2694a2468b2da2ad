/*
 * A bottom sheet for picking one payment gateway with radio rows. The caller owns the selection:
 * clicking a row reports the gateway through onSelect and waits for a new selected value. The
 * confirm button's label comes from a shared private lambda.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors

/** Content of the primary button that confirms the payment gateway choice. */
private val paymentGatewayPickLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.payment_gateway_pick_action),
        color = ImisColors.surfaceWhite,
    )
}

/**
 * Hands out the single private lambda instance on every read.
 */
internal val paymentGatewayPickComposable get() = paymentGatewayPickLambda

/** A sheet to choose the payment gateway; the confirm button is enabled once one is chosen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImisBankPickerSheet(
    gateways: List<String>,
    selected: String?,
    onSelect: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column {
            // An empty list leaves only the confirm button.
            gateways.forEach { gateway ->
                Row {
                    // Matches by string equality, so duplicate names light up together. If
                    // selected is not in the list, no row is checked.
                    RadioButton(selected = gateway == selected, onClick = { onSelect(gateway) })
                    Text(gateway)
                }
            }
            // Enabled whenever selected is non-null, even if no row matches it. Clicking calls
            // only onConfirm and does not close the sheet here.
            Button(onClick = onConfirm, enabled = selected != null, content = paymentGatewayPickComposable)
        }
    }
}
