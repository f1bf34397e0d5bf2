/*
 * Implements the consent manager on Google's User Messaging Platform. Every decision reads the
 * ConsentInformation status (0 UNKNOWN, 1 NOT_REQUIRED, 2 REQUIRED, 3 OBTAINED, as statusName maps
 * them). preloadForm issues a consent-information update, times it with two Firebase traces and
 * moves the shared state to PRELOADING; the update listeners it passes are given this manager.
 * showConsentForm loads the form through UserMessagingPlatform. Debug log lines go through the
 * LogQueue executor, and only when one is set.
 */
package app.platform;

import android.app.Activity;

import com.garlano.transcribeapp.TranscribeApp;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.Lazy;

import ads.admob.ConsentUpdateFailureListener;

import app.injection.ConsentUpdateListener;

import app.init.ConsentLoader;

import app.dispatch3.CallbackAdapter;

import forms.ConsentFormLoadListener;

import app.util.AppInfoHelper;

import logging.LogEntry;
import logging.LogQueue;

import logtasks.LogMessageTask;

import app.reporting.ErrorReporter;

import kotlin.ResultKt;

import strings.StringUtils;

public final class UmpConsentManager extends BaseConsentManager {
    /**
     * Resolved on the first getConsentInfo call via ConsentLoader, then reused by every status
     * check.
     */
    public final Lazy consentInfoHolder = AppInfoHelper.lazy(new ConsentLoader(this.app, 1));

    public UmpConsentManager(TranscribeApp transcribeApp) {
        super(transcribeApp);
    }

    @Override
    public final boolean canRequestConsentForm() {
        int consentStatus = getConsentInfo().getConsentStatus();
        if (consentStatus == 0) {
            return true;
        }
        return consentStatus != 1 && consentStatus == 2;
    }

    /**
     * Only the status of the given ConsentInformation is read; the manager argument is touched
     * only by getClass. A value outside 0 to 3, such as 7, gives the UKNOWN_ prefix joined with
     * that number.
     */
    public static final String statusName(UmpConsentManager umpConsentManager, ConsentInformation consentInformation) {
        umpConsentManager.getClass();
        int consentStatus = consentInformation.getConsentStatus();
        if (consentStatus == 0) {
            return "UNKNOWN";
        }
        if (consentStatus == 1) {
            return "NOT_REQUIRED";
        }
        if (consentStatus == 2) {
            return "REQUIRED";
        }
        if (consentStatus != 3) {
            return StringUtils.concatWithInt("UKNOWN_", consentInformation.getConsentStatus());
        }
        return "OBTAINED";
    }

    @Override
    public final void preloadForm(Activity activity) {
        ConsentState currentState = this.state;
        // PRELOADING and FINISHED end here with only a log line. Any other state falls through, so
        // a preload that ended in ERROR can be restarted.
        if (currentState == ConsentState.PRELOADING || currentState == ConsentState.FINISHED) {
            Executor executor = LogQueue.executor;
            if (executor != null) {
                CopyOnWriteArrayList loggers = LogQueue.loggers;
                ArrayList list = new ArrayList<>();
                for (Object logger : loggers) {
                    // Only loggers whose minimum level admits debug output
                    if (3 >= ((LogEntry) logger).level) {
                        list.add(logger);
                    }
                }
                if (!list.isEmpty()) {
                    String tag = AppInfoHelper.tagFor(this);
                    executor.execute(new LogMessageTask(6, tag, list));
                }
            }
            return;
        }
        Trace gdprTrace = Trace.create("CONSENT_INIT_FORM_GOOGLE_GDPR");
        Trace notGdprTrace = Trace.create("CONSENT_INIT_FORM_GOOGLE_NOT_GDPR");
        // Requests are made with the under-age-of-consent tag off and no debug settings.
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).setConsentDebugSettings(null).build();
        ConsentUpdateListener successListener = new ConsentUpdateListener(this, gdprTrace, notGdprTrace, 21);
        ConsentUpdateFailureListener failureListener = new ConsentUpdateFailureListener(27, this, activity);
        Executor executor = LogQueue.executor;
        if (executor != null) {
            CopyOnWriteArrayList loggers = LogQueue.loggers;
            ArrayList list = new ArrayList<>();
            for (Object logger : loggers) {
                if (3 >= ((LogEntry) logger).level) {
                    list.add(logger);
                }
            }
            if (!list.isEmpty()) {
                String tag = AppInfoHelper.tagFor(this);
                executor.execute(new LogMessageTask(7, tag, list));
            }
        }
        // Both traces start before the update is requested; the success listener was given both.
        gdprTrace.start();
        notGdprTrace.start();
        getConsentInfo().requestConsentInfoUpdate(activity, parameters, successListener, failureListener);
        // The state is re-checked under lock so that, of racing calls, only the one that switches
        // to PRELOADING signals the waiters. The update request above has already gone out either
        // way.
        synchronized (this.lock) {
            if (this.state == ConsentState.PRELOADING) {
                return;
            }
            this.state = ConsentState.PRELOADING;
            Iterator it = this.waiters.iterator();
            while (it.hasNext()) {
                ConsentContinuation waiter = (ConsentContinuation) it.next();
                Object result;
                try {
                    // Kind-0 waiters ignore this signal and stay queued for notifyFinished. Others
                    // resume now, and any throw is reported instead of breaking the loop.
                    waiter.completeUnit();
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Throwable failure = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
                if (failure != null) {
                    ErrorReporter.get().report(failure);
                }
            }
        }
    }

    @Override
    public final boolean isConsentRequired() {
        // Unknown status (0) counts as required; only NOT_REQUIRED (1) returns false.
        int consentStatus = getConsentInfo().getConsentStatus();
        if (consentStatus == 0) {
            return true;
        }
        return consentStatus != 1;
    }

    @Override
    public final void showConsentForm(Activity activity, boolean forceCheck) {
        // The form is loaded when one is available, or when the status is anything but
        // NOT_REQUIRED. So an UNKNOWN status with no form available still attempts the load.
        if (getConsentInfo().isConsentFormAvailable() || getConsentInfo().getConsentStatus() != 1) {
            Trace trace = Trace.create("CONSENT_SHOW_FORM_GOOGLE");
            trace.start();
            Executor executor = LogQueue.executor;
            if (executor != null) {
                CopyOnWriteArrayList loggers = LogQueue.loggers;
                ArrayList list = new ArrayList<>();
                for (Object logger : loggers) {
                    if (3 >= ((LogEntry) logger).level) {
                        list.add(logger);
                    }
                }
                if (!list.isEmpty()) {
                    String tag = AppInfoHelper.tagFor(this);
                    executor.execute(new LogMessageTask(5, tag, list));
                }
            }
            // CallbackAdapter with kind 4 receives the load failure. The success listener gets
            // forceCheck, this manager, the activity and the started trace.
            UserMessagingPlatform.loadConsentForm(activity, new ConsentFormLoadListener(forceCheck, this, activity, trace), new CallbackAdapter(this, 4));
            return;
        }
        // NOT_REQUIRED with no form available only logs.
        Executor executor2 = LogQueue.executor;
        if (executor2 != null) {
            CopyOnWriteArrayList loggers2 = LogQueue.loggers;
            ArrayList list2 = new ArrayList<>();
            for (Object logger : loggers2) {
                if (3 >= ((LogEntry) logger).level) {
                    list2.add(logger);
                }
            }
            if (!list2.isEmpty()) {
                String tag = AppInfoHelper.tagFor(this);
                executor2.execute(new LogMessageTask(4, tag, list2));
            }
        }
    }

    @Override
    public final boolean hasConsentStatus() {
        // Settled means NOT_REQUIRED or OBTAINED; UNKNOWN, REQUIRED and any other value return
        // false.
        int consentStatus = getConsentInfo().getConsentStatus();
        return consentStatus == 1 || consentStatus == 3;
    }

    public final ConsentInformation getConsentInfo() {
        return (ConsentInformation) this.consentInfoHolder.getValue();
    }
}
