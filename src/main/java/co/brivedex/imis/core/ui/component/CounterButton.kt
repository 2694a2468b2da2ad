package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors

/** Icon content of the counter's add button, tinted with the brand colour. */
private val addButtonIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = stringResource(R.string.counter_add),
        tint = ImisColors.brand,
    )
}

/** Text content of the counter's decrement button. */
private val decrementButtonLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.counter_decrement), style = MaterialTheme.typography.titleMedium)
}

/**
 * Each read returns the one lambda built when this file is initialised, so the content reference
 * never changes between recompositions.
 */
internal val addButtonIconComposable get() = addButtonIconLambda
/**
 * The decrement text is shared the same way.
 */
internal val decrementButtonComposable get() = decrementButtonLambda

/** A quantity with a button to add one and a button to take one away. */
@Composable
fun CounterButton(
    count: Int,
    onIncrement: () -> Unit,
    onDecrement: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onIncrement, content = addButtonIconComposable)
        Text(text = count.toString())
        IconButton(onClick = onDecrement, content = decrementButtonComposable)
    }
}
