/*
 * Runs one action on a press-gesture scope as a two-argument suspend function. invoke first calls
 * create, which binds a copy to the caller's continuation. It then runs that copy's invokeSuspend
 * with Unit, which passes throwOnFailure. The copy calls either cancel or release on the shared
 * owner and completes with Unit without suspending. The value argument is ignored throughout; only
 * the owner and the step id reach the copy.
 */
package coroutine;

import androidx.compose.foundation.gestures.PressGestureScopeImpl;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * A suspending step that either cancels or releases its owner, chosen by $switchId. Ids 0, 3 and
 * 6 release. Every other id cancels, including values outside 0 to 7.
 */
public final class OwnerStepSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Read by create, invoke and invokeSuspend, and never changed after construction.
     */
    public final int $switchId;
    /**
     * Passed by reference to every copy that create makes. A release or cancel run on a copy
     * therefore acts on this same scope object.
     */
    public final PressGestureScopeImpl owner;

    /**
     * Arity is fixed at 2. The switch id comes last here, unlike the other lambdas in this package,
     * so argument order must be watched when constructing one.
     */
    public OwnerStepSuspendLambda(PressGestureScopeImpl owner, Continuation continuation, int switchId) {
        // Arity 2 matches the Function2 interface that invoke implements.
        super(2, continuation);
        this.$switchId = switchId;
        this.owner = owner;
    }

    /**
     * Returns a new instance on each call and leaves this one's fields as they are. The value
     * argument is not stored anywhere.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Ids 0 to 7 are copied unchanged. Any other id becomes 7, so an out-of-range step
        // still cancels on the copy, matching the default branch of invokeSuspend.
        switch (this.$switchId) {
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
        // Every branch, including default, does the same thing: it creates a copy for this call
        // and runs it. The id matters only later, inside invokeSuspend on the copy.
        switch (this.$switchId) {
            case 7:
                return ((OwnerStepSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((OwnerStepSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((OwnerStepSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((OwnerStepSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((OwnerStepSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((OwnerStepSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((OwnerStepSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((OwnerStepSuspendLambda) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Worked example: id 3 is copied as 3 and releases. Id 9 is copied as 7 by create, and 7
        // cancels. Ids 1, 2, 4 and 5 also cancel.
        switch (this.$switchId) {
            case 7:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // This check runs before the owner call, so a failed result throws and leaves the
                // owner untouched.
                ResultKt.throwOnFailure(result);
                this.owner.cancel();
                return Unit.INSTANCE;
            case 6:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                this.owner.release();
                return Unit.INSTANCE;
            case 5:
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                this.owner.cancel();
                return Unit.INSTANCE;
            case 4:
                CoroutineSingletons suspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                this.owner.cancel();
                return Unit.INSTANCE;
            case 3:
                CoroutineSingletons suspended5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                this.owner.release();
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons suspended6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                this.owner.cancel();
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons suspended7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                this.owner.cancel();
                return Unit.INSTANCE;
            case 0:
                CoroutineSingletons suspended8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                this.owner.release();
                return Unit.INSTANCE;
            default:
                // Reached only when invokeSuspend runs on an instance that create did not make,
                // such as one built directly with an id outside 0 to 7. It cancels, just like id
                // 7.
                CoroutineSingletons suspended9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                this.owner.cancel();
                return Unit.INSTANCE;
        }
    }
}
