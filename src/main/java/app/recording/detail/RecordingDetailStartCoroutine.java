/*
 * Coroutine body that, once started in a scope, launches three concurrent child coroutines for the
 * detail fragment and returns at once without waiting for them. create makes a fresh copy bound to
 * the scope it is given, and invoke runs that copy's invokeSuspend directly. invokeSuspend reads
 * the scope saved by create, so the body has to be entered through create or invoke.
 */
package app.recording.detail;

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class RecordingDetailStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; it stays null on an instance built by the constructor alone.
     */
    public Object scope;
    public final RecordingDetailFragment fragment;

    public RecordingDetailStartCoroutine(final RecordingDetailFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        final RecordingDetailStartCoroutine recordingDetailStartCoroutine = new RecordingDetailStartCoroutine(this.fragment, continuation);
        recordingDetailStartCoroutine.scope = scope;
        return recordingDetailStartCoroutine;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        final RecordingDetailStartCoroutine coroutine = (RecordingDetailStartCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        // The body never suspends, so its return value is ignored and Unit is returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any child is launched.
        ResultKt.throwOnFailure(o);
        // Children launched in this scope are cancelled together with it, so the collectors stop
        // when the scope's owner cancels it.
        final CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        final RecordingDetailFragment fragment = this.fragment;
        // Starts the three collectors of the detail screen
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StateCollectSuspendLambda(fragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new EventCollectSuspendLambda(fragment).run(continuation));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DetailStateCollectorKt.DetailStateCollector(fragment, continuation));
        return Unit.INSTANCE;
    }
}
