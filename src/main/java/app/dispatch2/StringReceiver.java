/*
 * ValueCallback that forwards a received string to au.j, together with a stored handler, s4_2 task
 * and weak reference.
 */
package app.dispatch2;

import android.webkit.ValueCallback;

import java.lang.ref.WeakReference;

import p.haeg.mediation.au;
import p.haeg.mediation.s4_2;

public final class StringReceiver implements ValueCallback {
    public final au handler;

    public final WeakReference reference;

    public final s4_2 task;

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // au.j takes the task before the reference, the reverse of the constructor, which takes
        // the reference first; a null value passes the String cast unchanged.
        au.j(this.handler, this.task, this.reference, (String) obj);
    }

    public StringReceiver(WeakReference reference, au handler, s4_2 task) {
        this.handler = handler;
        this.task = task;
        this.reference = reference;
    }
}
