package coroutine;

import android.view.Choreographer;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ChoreographerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $count;

    public ChoreographerLambda(int arity, int count, Continuation continuation) {
        super(arity, continuation);
        this.$count = count;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is not stored. The copy keeps only $count and always has arity 2.
        return new ChoreographerLambda(2, this.$count, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ChoreographerLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Counts 0 to 2 complete with Unit. Any other count returns a Choreographer instead.
        switch (this.$count) {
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
                // This variant yields the Choreographer of the calling thread.
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Choreographer.getInstance throws IllegalStateException when the calling thread
                // has no Looper, so this branch must run on a looper thread such as the main
                // thread.
                return Choreographer.getInstance();
            }
        }
    }
}
