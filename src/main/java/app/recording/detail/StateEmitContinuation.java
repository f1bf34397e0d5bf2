/*
 * Resumption point for a suspended emit on a MappingCollector. invokeSuspend records the value it
 * was resumed with and flags the sign bit of label to mark the call as a resumption. It then calls
 * emit again, passing null and this continuation.
 */
package app.recording.detail;

import app.calendar.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector emitter;

    public StateEmitContinuation(final MappingCollector emitter, final Continuation<Object> b) {
        super(b);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
