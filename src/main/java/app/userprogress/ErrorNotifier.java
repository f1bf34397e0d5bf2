/*
 * Builds a deferred logging task around a listener list and an exception, and reports a failure
 * message to every listener when run() executes on whatever thread or executor receives it. The
 * kind value picks the message: kind 0 reports an anonymous sign-in failure, and any other kind
 * reports a failed data save.
 */
package app.userprogress;

import java.util.ArrayList;
import logging.LogLevel2;
import logging.LogListener;
import logcat.ThrowablesKt;

public final class ErrorNotifier implements Runnable{
    public final int kind;
    public final ArrayList listeners;
    public final Exception exception;

    public ErrorNotifier(ArrayList arrayList, Exception exc, int i) {
        this.kind = i;
        // Every branch stores the same two fields, so kind changes only the behaviour of run(),
        // not the object's state.
        switch (this.kind) {
            case 0: {
                this.listeners = arrayList;
                this.exception = exc;
                break;
            }
            case 1: {
                this.listeners = arrayList;
                this.exception = exc;
                break;
            }
            default: {
                this.listeners = arrayList;
                this.exception = exc;
                break;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The exception's text from ThrowablesKt.asLog is appended after the fixed prefix,
                // so each listener receives one combined string.
                String message = "signInAnonymously: failure. ".concat(ThrowablesKt.asLog(this.exception));
                ArrayList list = this.listeners;
                // The size is read once before the loop, so listeners appended to the list while
                // the loop runs are not notified, and each element must be a LogListener or the
                // cast throws.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.DEBUG, "FirebaseAuth", message);
                }
                return;
            }
            // Kind 1 and every other non-zero kind land here, and they log at ERROR rather than
            // DEBUG.
            default: {
                String message = "Error saving data. ".concat(ThrowablesKt.asLog(this.exception));
                ArrayList list = this.listeners;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((LogListener) list.get(i)).log(LogLevel2.ERROR, "FirebaseCloudUtils", message);
                }
            }
        }
    }
}
