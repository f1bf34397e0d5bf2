package app.userprogress;

import continuation.ContinuationHandle;
import coroutines.Continuation2;
import storage.RoomUtilsKt;

/**
 * Continuation with no owner; resuming it calls RoomUtilsKt.execute again with itself.
 */
public final class SuspendContinuation extends ContinuationHandle{
    public Object result;
    public int state;

    public SuspendContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit marks this object as being resumed rather than newly created.
        this.state |= Integer.MIN_VALUE;
        return RoomUtilsKt.execute(null, null, null, this);
    }
}
