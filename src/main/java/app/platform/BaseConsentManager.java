/*
 * Coordinates consent loading. A subclass starts the preload and moves state to PRELOADING. When
 * the result arrives, notifyFinished sets FINISHED or ERROR and completes every queued waiter.
 * Callers who need the outcome go through whenReady, which either queues their ConsentContinuation
 * in waiters or dispatches it at once, depending on the current state. Reads and writes of waiters
 * happen under lock, and state is volatile so it can also be checked without the lock. isOptedOut
 * casts this to UmpConsentManager, so it only works on that subclass.
 */
package app.platform;

import app.dispatch2.BooleanTaskRunnable;

import app.database.DatabaseLambda;

import android.app.Activity;
import android.content.SharedPreferences;

import com.garlano.transcribeapp.TranscribeApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.consent.listener.ConsentListener;
import app.consent.model.ConsentData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.Lazy;

import prefs.PreferenceHolder;

import app.util.AppInfoHelper;

import errors.ExhaustiveWhenError;

import tasks.ConsentCompleteTask;

public abstract class BaseConsentManager {
    public final TranscribeApp app;
    public final List pendingCallbacks = Collections.synchronizedList(new ArrayList());
    /**
     * Guards waiters and the state transitions that drain them; notifyFinished, whenReady and the
     * subclass preload all take it.
     */
    public final Object lock = new Object();
    public final ArrayList<ConsentContinuation> waiters = new ArrayList<>();
    public volatile ConsentState state = ConsentState.NONE;
    /**
     * Lazily built PreferenceHolder, read by isOptedOut for the stored opt-in flag.
     */
    public final Lazy preferences = AppInfoHelper.lazy(new ModuleFactory(this, 0));
    /** Told of every consent answer: the SDKs, the ads manager and analytics. */
    public final CopyOnWriteArrayList<ConsentListener> listeners = new CopyOnWriteArrayList<>();
    /** The last answer given on the consent form in this session, or null. */
    public volatile ConsentData consentStore;

    public BaseConsentManager(TranscribeApp transcribeApp) {
        this.app = transcribeApp;
    }

    /**
     * Status 0 gives null, as does any status where consent is required. With UmpConsentManager
     * only status 1 gets past that test, and then the result negates the stored flag, whose
     * default is true. No stored value or no SharedPreferences gives FALSE; a stored false gives
     * TRUE.
     */
    public final Boolean isOptedOut() {
        int consentStatus = ((UmpConsentManager) this).getConsentInfo().getConsentStatus();
        if (consentStatus == 0) {
            return null;
        }
        if ((consentStatus == 1 || consentStatus == 2 || consentStatus == 3) && !isConsentRequired()) {
            PreferenceHolder holder = (PreferenceHolder) this.preferences.getValue();
            SharedPreferences sharedPreferences = holder.sharedPreferences;
            return Boolean.valueOf(!(sharedPreferences != null ? sharedPreferences.getBoolean(holder.key, true) : true));
        }
        return null;
    }

    public abstract void preloadForm(Activity activity);

    /** The first activity of the process starts the consent preload. */
    public final void attachActivity(Activity activity) {
        preloadForm(activity);
    }

    /** Asks for the consent information again (after a failure, or from an activity that needs it). */
    public final void requestConsent(Activity activity) {
        preloadForm(activity);
    }

    /** Makes sure the preload ran; with force the form is shown as well. */
    public final void request(Activity activity, boolean force) {
        requestConsent(activity);
        if (force) {
            showConsentForm(activity, true);
        }
    }

    /** Hands the preload result to callback once it is known. */
    public final void loadConsentResult(Function1<? super ConsentPreloadResult, Unit> callback) {
        // Kind 0 makes the continuation react to complete() with a ConsentPreloadResult and ignore
        // the plain completeUnit signal, so the callback sees only the final result.
        whenReady(new ConsentContinuation(new ConsentResultContinuation(callback), 0));
    }

    /** The consent question is settled: not required, or answered. */
    public abstract boolean hasConsentStatus();

    public final void notifyFinished(boolean preloadSuccess, boolean mustShowForm) {
        boolean isConsentRequired = isConsentRequired();
        synchronized (this.lock) {
            // A failed preload lands in ERROR, which UmpConsentManager.preloadForm does not skip,
            // so a later requestConsent can retry.
            this.state = preloadSuccess ? ConsentState.FINISHED : ConsentState.ERROR;
            Iterator it = this.waiters.iterator();
            while (it.hasNext()) {
                ((ConsentContinuation) it.next()).complete(preloadSuccess, isConsentRequired, mustShowForm);
            }
            // Waiters of every kind are dropped here, although only kind 0 reacted to complete.
            this.waiters.clear();
        }
    }

    public abstract boolean isConsentRequired();

    public abstract boolean canRequestConsentForm();

    public abstract void showConsentForm(Activity activity, boolean forceCheck);

    public final void whenReady(ConsentContinuation consentContinuation) {
        DatabaseLambda taskDispatcher2 = new DatabaseLambda(24);
        synchronized (this.lock) {
            // Ordinal 0 just queues the waiter. Ordinal 1 queues it and posts a kind-0 resume,
            // which wakes waiters listening for completeUnit while kind-0 waiters stay queued.
            // Ordinals 2 and 3 never queue; they post a resume plus a task carrying
            // isConsentRequired, and ordinal 2 also passes canRequestConsentForm.
            int ordinal = this.state.ordinal();
            if (ordinal == 0) {
                this.waiters.add(consentContinuation);
            } else if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        // Any other ordinal throws, so a new ConsentState value needs its own
                        // branch here.
                        throw new ExhaustiveWhenError(14);
                    }
                    taskDispatcher2.invoke(new ConsentResumeTask(consentContinuation));
                    boolean isConsentRequired = isConsentRequired();
                    taskDispatcher2.invoke(new BooleanTaskRunnable(5, consentContinuation, isConsentRequired));
                } else {
                    taskDispatcher2.invoke(new ConsentResumeTask(this, consentContinuation, 1));
                    boolean isConsentRequired2 = isConsentRequired();
                    boolean canRequestConsentForm = canRequestConsentForm();
                    taskDispatcher2.invoke(new ConsentCompleteTask(consentContinuation, isConsentRequired2, canRequestConsentForm, 1));
                }
            } else {
                this.waiters.add(consentContinuation);
                taskDispatcher2.invoke(new ConsentResumeTask(this, consentContinuation, 0));
            }
        }
    }
}
