package coroutine;

import core.UnitValue;
import coroutine.SuspendingLambda;
import coroutinestate.CoroutineStatus;
import function.TwoArgFunction;
import helpers.ResultChecks;
import suspension.ContinuationHandle;

/**
 * A suspending step that either cancels or releases its owner, chosen by $count. Counts 0, 3 and 6
 * release. Every other count cancels, including values outside 0 to 7.
 */
public final class OwnerStepSuspendLambda extends SuspendingLambda implements TwoArgFunction {
    public final int $count;
    public final PressScope owner;

    /**
     * Arity is fixed at 2. The count comes last here, unlike the other lambdas in this package, so
     * argument order must be watched when constructing one.
     */
    public OwnerStepSuspendLambda(PressScope owner, ContinuationHandle continuation, int count) {
        super(2, continuation);
        this.$count = count;
        this.owner = owner;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        // Counts 0 to 7 are copied unchanged. Any other count becomes 7, so an out-of-range step
        // still cancels on the copy, matching the default branch of invokeSuspend.
        switch (this.$count) {
            case 7:
                return new OwnerStepSuspendLambda(this.owner, continuation, 7);
            case 6:
                return new OwnerStepSuspendLambda(this.owner, continuation, 6);
            case 5:
                return new OwnerStepSuspendLambda(this.owner, continuation, 5);
            case 4:
                return new OwnerStepSuspendLambda(this.owner, continuation, 4);
            case 3:
                return new OwnerStepSuspendLambda(this.owner, continuation, 3);
            case 2:
                return new OwnerStepSuspendLambda(this.owner, continuation, 2);
            case 1:
                return new OwnerStepSuspendLambda(this.owner, continuation, 1);
            case 0:
                return new OwnerStepSuspendLambda(this.owner, continuation, 0);
            default:
                return new OwnerStepSuspendLambda(this.owner, continuation, 7);
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Every branch does the same thing: it builds a fresh copy bound to the continuation and
        // runs it at once, with Unit as the starting result.
        switch (this.$count) {
            case 7:
                return ((OwnerStepSuspendLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
            case 6:
                return ((OwnerStepSuspendLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
            case 5:
                return ((OwnerStepSuspendLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
            case 4:
                return ((OwnerStepSuspendLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
            case 3:
                return ((OwnerStepSuspendLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
            case 2:
                return ((OwnerStepSuspendLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
            case 1:
                return ((OwnerStepSuspendLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((OwnerStepSuspendLambda) create(value, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.$count) {
            case 7:
                CoroutineStatus suspended = CoroutineStatus.COROUTINE_SUSPENDED;
                // The failure check comes before touching the owner, so a failed result never
                // triggers a cancel or a release.
                ResultChecks.throwIfFailure(result);
                this.owner.cancel();
                UnitValue unit = UnitValue.INSTANCE;
                return unit;
            case 6:
                CoroutineStatus suspended2 = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                this.owner.release();
                UnitValue unit2 = UnitValue.INSTANCE;
                return unit2;
            case 5:
                CoroutineStatus suspended3 = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                this.owner.cancel();
                UnitValue unit3 = UnitValue.INSTANCE;
                return unit3;
            case 4:
                CoroutineStatus suspended4 = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                this.owner.cancel();
                UnitValue unit4 = UnitValue.INSTANCE;
                return unit4;
            case 3:
                CoroutineStatus suspended5 = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                this.owner.release();
                UnitValue unit5 = UnitValue.INSTANCE;
                return unit5;
            case 2:
                CoroutineStatus suspended6 = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                this.owner.cancel();
                UnitValue unit6 = UnitValue.INSTANCE;
                return unit6;
            case 1:
                CoroutineStatus suspended7 = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                this.owner.cancel();
                UnitValue unit7 = UnitValue.INSTANCE;
                return unit7;
            case 0:
                CoroutineStatus suspended8 = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                this.owner.release();
                UnitValue unit8 = UnitValue.INSTANCE;
                return unit8;
            default:
                CoroutineStatus suspended9 = CoroutineStatus.COROUTINE_SUSPENDED;
                ResultChecks.throwIfFailure(result);
                this.owner.cancel();
                UnitValue unit9 = UnitValue.INSTANCE;
                return unit9;
        }
    }
}
