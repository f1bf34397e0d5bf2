/*
 * Resumption object for UserProgressSync.isReadyToSync: when the suspended work finishes, it
 * stores the resumed value and calls that same method again, passing itself as the continuation.
 */
package app.userprogress;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondStepContinuation extends ContinuationImpl{

    public final UserProgressSync owner;
    public Object result;
    public int state;

    public SecondStepContinuation(UserProgressSync userProgressSync, ContinuationImpl continuation) {
        super(continuation);
        this.owner = userProgressSync;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit flags state as resumed while keeping its low bits, and
        // isReadyToSync can check for that flag.
        this.state |= Integer.MIN_VALUE;
        return owner.isReadyToSync(this);
    }
}
