package app.recording.detail;

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment;

/**
 * This coroutine body takes two arguments and launches the detail screen's collectors into the
 * scope it receives.
 */
public final class RecordingDetailStartCoroutine extends te.i_2 implements Be.e_2 {
    public Object scope;
    public final RecordingDetailFragment fragment;

    public RecordingDetailStartCoroutine(final RecordingDetailFragment fragment, final re.e_2 continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
    }

    @Override
    public final re.e_2 create(final Object scope, final re.e_2 continuation2) {
        final RecordingDetailStartCoroutine recordingDetailStartCoroutine = new RecordingDetailStartCoroutine(this.fragment, continuation2);
        // The scope is kept so that invokeSuspend can launch children into it.
        recordingDetailStartCoroutine.scope = scope;
        return recordingDetailStartCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final RecordingDetailStartCoroutine coroutine = (RecordingDetailStartCoroutine) this.create((Ne.D_2) o, (re.e_2) o2);
        final ne.C_2 unit = ne.C_2.a;
        // The body never suspends, so invoke ignores its result and returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final se.a_2 coroutine_SUSPENDED = se.a_2.COROUTINE_SUSPENDED;
        P8.j_2.N(o);
        final Ne.D_2 coroutineScope = (Ne.D_2) this.scope;
        final RecordingDetailFragment fragment = this.fragment;
        // Starts the three collectors of the detail screen
        Ne.F_2.C(coroutineScope, null, new StateCollectSuspendLambda(fragment, null), 3);
        Ne.F_2.C(coroutineScope, null, new EventCollectSuspendLambda(fragment, null), 3);
        Ne.F_2.C(coroutineScope, null, new DetailStateCollector(fragment, null), 3);
        return ne.C_2.a;
    }
}
