@file:JvmName("ComposeValueCalls")

package coroutine

import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// The Compose members that the Java lambdas of this package call, in the source form Java cannot
// name (value-class parameters and getters compile to mangled JVM names).

/** The change's position, boxed as the Offset that an onDragStart callback takes. */
fun position(change: PointerInputChange): Any = change.position

/** Measures within [constraints] with the minimum width and height coerced into their bounds. */
fun measureWithin(measurable: Measurable, constraints: Any, minWidth: Int, minHeight: Int): Placeable =
    (constraints as Constraints).let {
        measurable.measure(
            it.copy(
                minWidth = minWidth.coerceIn(it.minWidth, it.maxWidth),
                minHeight = minHeight.coerceIn(it.minHeight, it.maxHeight),
            ),
        )
    }

/** Scrolls by the packed [offset]; source 1 is a user input, 2 a side effect. */
fun scrollBy(scope: NestedScrollScope, offset: Long, source: Int) {
    scope.scrollBy(Offset(offset), if (source == 1) NestedScrollSource.UserInput else NestedScrollSource.SideEffect)
}
