package coroutine;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext.Element.DefaultImpls;
import androidx.compose.ui.MotionDurationScale;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext;

/**
 * A context element with a fixed motion duration scale of 1.0, so animations keep their own
 * durations. Key lookup, removal and combining use the shared element defaults.
 */
public final class ConstantDensityScope implements MotionDurationScale {
    @Override
    public final float getScaleFactor() {
        return 1.0f;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return DefaultImpls.minusKey(this, key);
    }

    @Override
    public final Element get(CoroutineContext.Key key) {
        return DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return DefaultImpls.plus(this, context);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // This is a single element, so folding applies the operation exactly once, with this as
        // the element.
        return operation.invoke(initial, this);
    }
}
