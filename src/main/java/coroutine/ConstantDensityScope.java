package coroutine;

import function.TwoArgFunction;
import helpers.ContextElementDefaults;
import motion.ScaleElement;
import suspension.ContextElement;
import suspension.ContextKey;
import suspension.ExecutionContext;

/**
 * A context element with a fixed scale of 1.0, so anything scaled by it keeps its size. Key
 * lookup, removal and combining use the shared element defaults.
 */
public final class ConstantDensityScope implements ScaleElement {
    @Override
    public final float getScale() {
        return 1.0f;
    }

    @Override
    public final ExecutionContext withoutKey(ContextKey key) {
        return ContextElementDefaults.withoutKey(this, key);
    }

    @Override
    public final ContextElement findElement(ContextKey key) {
        return ContextElementDefaults.findElement(this, key);
    }

    @Override
    public final ExecutionContext combine(ExecutionContext context) {
        return ContextElementDefaults.combine(this, context);
    }

    @Override
    public final Object fold(TwoArgFunction operation, Object initial) {
        // This is a single element, so folding applies the operation exactly once, with this as
        // the element.
        return operation.invoke(initial, this);
    }
}
