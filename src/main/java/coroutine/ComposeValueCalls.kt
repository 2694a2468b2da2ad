@file:JvmName("ComposeValueCalls")

package coroutine

import androidx.compose.foundation.gestures.Scroll2DScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// The Compose members that the Java lambdas of this package call, in the source form Java cannot
// name (value-class parameters and getters compile to mangled JVM names).

/** The change's position, boxed as the Offset that an onDragStart callback takes. */
fun position(change: PointerInputChange): Any = change.position

fun measureWithin(measurable: Measurable, constraints: Any, minWidth: Int, minHeight: Int): Placeable =
    (constraints as Constraints).let {
        measurable.measure(
            it.copy(
                minWidth = minWidth.coerceIn(it.minWidth, it.maxWidth),
                minHeight = minHeight.coerceIn(it.minHeight, it.maxHeight),
            ),
        )
    }

/** Scrolls by the packed [offset] (x in the high 32 bits, y in the low ones, as floats). */
fun scrollBy(scope: Scroll2DScope, offset: Long) {
    scope.scrollBy(Offset(offset))
}
