package coroutine;

import core.UnitValue;
import coroutine.SuspendingLambda;
import coroutinestate.CoroutineStatus;
import function.ThreeArgFunction;
import helpers.ResultChecks;
import suspension.ContinuationHandle;

// Each variant, chosen by $count, only rethrows a failed result and finishes.
public final class MultiStepSuspendLambda extends SuspendingLambda implements ThreeArgFunction {
    /**
     * Selects the branch in invokeSuspend. Every value, unknown ones included, ends the same way:
     * a failed result is rethrown, otherwise Unit is returned.
     */
    public final int $count;

    public MultiStepSuspendLambda(int arity, int count, ContinuationHandle continuation) {
        super(arity, continuation);
        this.$count = count;
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        // The first two arguments are ignored. The copy always has arity 3, whatever arity this
        // instance was built with.
        MultiStepSuspendLambda lambda = new MultiStepSuspendLambda(3, this.$count, (ContinuationHandle) continuation);
        return lambda.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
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
                CoroutineStatus suspended = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                return UnitValue.INSTANCE;
            }
        }
    }
}
