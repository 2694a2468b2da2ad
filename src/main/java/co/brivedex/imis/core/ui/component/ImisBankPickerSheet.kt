package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.RowScope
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
 * Every read yields the same lambda instance, so the confirm button's content parameter compares
 * equal across recompositions.
 */
internal val paymentGatewayPickComposable get() = paymentGatewayPickLambda
