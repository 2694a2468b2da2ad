/*
 * Scrolls a two-dimensional scroll scope by a fixed long offset inside a suspend lambda. invoke
 * passes its value to create, which stores it in L$0 on a fresh copy carrying the same offset, and
 * then runs that copy with Unit. invokeSuspend reads the scope back and calls
 * ComposeValueCalls.scrollBy once, without suspending.
 */
package coroutine;

import androidx.compose.foundation.gestures.Scroll2DScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class PageUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long $offset;
    /**
     * Set only by create. It stays null on an instance built by the constructor, so invokeSuspend
     * must run on a copy from create.
     */
    public Object L$0;

    public PageUpdateLambda(long offset, Continuation continuation) {
        super(2, continuation);
        this.$offset = offset;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PageUpdateLambda lambda = new PageUpdateLambda(this.$offset, continuation);
        lambda.L$0 = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PageUpdateLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // L$0 holds the value given to create, so that value must be a Scroll2DScope or this cast
        // throws.
        Scroll2DScope scope = (Scroll2DScope) this.L$0;
        ComposeValueCalls.scrollBy(scope, this.$offset);
        return Unit.INSTANCE;
    }
}
