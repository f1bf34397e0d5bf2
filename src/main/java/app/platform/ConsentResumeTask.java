package app.platform;

import ne.C_2;
import ne.o;

import P8.j_2;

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

    /**
     * Kinds 0 and 1 catch any throwable from completeUnit and hand it to ErrorReporter, so run
     * never throws for them. Other kinds, such as the 2 set by the single-argument constructor,
     * let it propagate.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1: {
                Object result;
                try {
                    this.continuation.completeUnit();
                    result = C_2.a;
                } catch (Throwable th) {
                    result = j_2.m(th);
                }
                Throwable failure = o.a(result);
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
