/*
 * Wraps a Kotlin continuation with a kind tag that picks which of two signals resumes it: complete
 * delivers a ConsentPreloadResult, and completeUnit delivers Unit.
 */
package app.platform;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ConsentContinuation {
    /**
     * 0 marks a waiter for the preload result, as loadConsentResult creates; any other value marks
     * a waiter for the plain resume signal.
     */
    public final int kind;
    public final Continuation continuation;

    public ConsentContinuation(Continuation continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    private final void handleResult(boolean preloadSuccess, boolean insideConsentRegion, boolean mustShowForm) {
    }

    private final void handleEmpty() {
    }

    // Only kind 0 waits for the preload result; other kinds ignore it.
    public final void complete(boolean preloadSuccess, boolean insideConsentRegion, boolean mustShowForm) {
        switch (this.kind) {
            case 0: {
                ConsentPreloadResult consentPreloadResult = new ConsentPreloadResult(preloadSuccess, insideConsentRegion, mustShowForm);
                // The bare value is passed to resumeWith, which Kotlin reads as a successful
                // result.
                this.continuation.resumeWith(consentPreloadResult);
                return;
            }
            default:
                return;
        }
    }

    // Kind 0 ignores the plain resume signal; other kinds resume with Unit.
    public final void completeUnit() {
        switch (this.kind) {
            case 0:
                break;
            default: {
                Unit unit = Unit.INSTANCE;
                this.continuation.resumeWith(unit);
                break;
            }
        }
    }
}
