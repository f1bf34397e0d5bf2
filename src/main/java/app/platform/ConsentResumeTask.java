/*
 * Runnable that sends the plain completeUnit signal to one ConsentContinuation; whenReady posts
 * it. Kinds 0 and 1 catch any throwable from the resume and pass it to ErrorReporter. Kind 2, set
 * by the one-argument constructor, lets it propagate to whoever runs the task.
 */
package app.platform;

import kotlin.Unit;

import kotlin.ResultKt;

import app.reporting.ErrorReporter;

public final class ConsentResumeTask implements Runnable {

    public final int kind;
    public final ConsentContinuation continuation;

    public ConsentResumeTask(BaseConsentManager manager, ConsentContinuation continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    public ConsentResumeTask(ConsentContinuation continuation) {
        this.kind = 2;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1: {
                Object result;
                // Success yields Unit and no failure. A throw becomes a Result failure whose
                // exception is pulled out and reported, so these kinds never throw from run.
                try {
                    this.continuation.completeUnit();
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Throwable failure = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
                if (failure != null) {
                    ErrorReporter.get().report(failure);
                }
                return;
            }
            default:
                this.continuation.completeUnit();
                return;
        }
    }
}
