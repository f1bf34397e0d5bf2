/*
 * Resumption object for RoomUtilsKt.execute that keeps the resumed value and the state flag, then
 * calls execute again with itself as the continuation.
 */
package app.userprogress;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import storage.RoomUtilsKt;

public final class SuspendContinuation extends ContinuationImpl{
    public Object result;
    public int state;

    public SuspendContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        // The three leading arguments are passed as null, so on this path the call carries only
        // this continuation.
        return RoomUtilsKt.execute(null, null, null, this);
    }
}
