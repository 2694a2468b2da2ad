package coroutine;

import android.view.Choreographer;

import core.UnitValue;
import coroutine.SuspendingLambda;
import coroutinestate.CoroutineStatus;
import function.TwoArgFunction;
import helpers.ResultChecks;
import suspension.ContinuationHandle;

public final class ChoreographerLambda extends SuspendingLambda implements TwoArgFunction {
    public final int $count;

    public ChoreographerLambda(int arity, int count, ContinuationHandle continuation) {
        super(arity, continuation);
        this.$count = count;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        // The incoming value is not stored. The copy keeps only $count and always has arity 2.
        return new ChoreographerLambda(2, this.$count, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ChoreographerLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Counts 0 to 2 complete with Unit. Any other count returns a Choreographer instead.
        switch (this.$count) {
            case 0: {
                CoroutineStatus suspended = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                return UnitValue.INSTANCE;
            }
            case 1: {
                CoroutineStatus suspended = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                return UnitValue.INSTANCE;
            }
            case 2: {
                CoroutineStatus suspended = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                return UnitValue.INSTANCE;
            }
            default: {
                // This variant yields the Choreographer of the calling thread.
                CoroutineStatus suspended = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                // Choreographer.getInstance throws IllegalStateException when the calling thread
                // has no Looper, so this branch must run on a looper thread such as the main
                // thread.
                return Choreographer.getInstance();
            }
        }
    }
}
