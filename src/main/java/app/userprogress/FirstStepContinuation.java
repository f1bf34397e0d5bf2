package app.userprogress;

import continuation.ContinuationHandle;

public final class FirstStepContinuation extends ContinuationHandle{
    public final UserProgressSync owner;
    public Object result;
    public int state;

    public FirstStepContinuation(UserProgressSync userProgressSync, ContinuationHandle continuation) {
        super(continuation);
        this.owner = userProgressSync;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit marks a resume; syncAfterDelay gets this same object back with the stored
        // result.
        this.state |= Integer.MIN_VALUE;
        return owner.syncAfterDelay(this);
    }
}
