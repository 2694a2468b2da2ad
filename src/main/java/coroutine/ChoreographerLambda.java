/*
 * Wraps a suspend body, chosen by $switchId, as a two-argument function. invoke builds a fresh
 * copy through create and runs it once, with Unit as the resumed result. No branch suspends, so
 * each call finishes synchronously and returns either Unit or a Choreographer.
 */
package coroutine;

import android.view.Choreographer;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ChoreographerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set once in the constructor and carried to every copy that create makes. Any int is accepted
     * because the default branch covers every id outside 0 to 2.
     */
    public final int $switchId;

    public ChoreographerLambda(int arity, int switchId, Continuation continuation) {
        super(arity, continuation);
        this.$switchId = switchId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is not stored. The copy keeps only $switchId and always has arity 2.
        return new ChoreographerLambda(2, this.$switchId, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // create drops the value argument, so only the continuation affects the run. Passing Unit
        // as the result means throwOnFailure in invokeSuspend does not throw on this path.
        return ((ChoreographerLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Ids 0 to 2 complete with Unit. Any other id returns a Choreographer instead.
        switch (this.$switchId) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows only when resumed with a failed Result. The Unit passed by invoke goes
                // straight through.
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
                // This variant yields the Choreographer of the calling thread.
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Choreographer.getInstance works only on a thread that has a Looper and throws
                // otherwise, so this branch depends on the calling thread.
                return Choreographer.getInstance();
            }
        }
    }
}
