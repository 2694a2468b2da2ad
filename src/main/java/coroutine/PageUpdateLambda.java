package coroutine;

import core.UnitValue;
import coroutine.SuspendingLambda;
import coroutinestate.CoroutineStatus;
import function.TwoArgFunction;
import helpers.ResultChecks;
import suspension.ContinuationHandle;

public final class PageUpdateLambda extends SuspendingLambda implements TwoArgFunction {
    public final long $pageId;
    public Object L$0;

    public PageUpdateLambda(long pageId, ContinuationHandle continuation) {
        super(2, continuation);
        this.$pageId = pageId;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        // Each call gets a new instance, so the stored receiver never carries over from one
        // invocation to the next.
        PageUpdateLambda lambda = new PageUpdateLambda(this.$pageId, continuation);
        lambda.L$0 = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((PageUpdateLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineStatus suspended = CoroutineStatus.COROUTINE_SUSPENDED;
        ResultChecks.throwIfFailure(result);
        // L$0 holds the value given to create, so that value must be a PageScope or this cast
        // throws.
        PageState state = ((PageScope) this.L$0).state;
        state.update(state.entries, this.$pageId, 1);
        return UnitValue.INSTANCE;
    }
}
