/*
 * Wraps a three-argument suspend function whose body never suspends. invoke builds a fresh copy
 * with the same $switchId and arity 3, bound to the given continuation, and runs it with Unit as
 * the result. The first two arguments are never read. All four branches of invokeSuspend behave
 * the same way, so the id has no visible effect on the outcome.
 */
package coroutine;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

// Each variant, chosen by $switchId, only rethrows a failed result and finishes.
public final class MultiStepSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Copied into every instance that invoke creates. Any int is accepted, since the default
     * branch handles ids outside 0 to 2.
     */
    public final int $switchId;

    public MultiStepSuspendLambda(int arity, int switchId, Continuation continuation) {
        super(arity, continuation);
        this.$switchId = switchId;
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        // The new instance gets the continuation passed to this call, and this instance is left
        // unchanged.
        MultiStepSuspendLambda lambda = new MultiStepSuspendLambda(3, this.$switchId, (Continuation) continuation);
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.$switchId) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
        }
    }
}
