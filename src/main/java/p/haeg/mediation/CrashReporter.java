/*
 * Decides which errors and crashes to report and keeps the state for that in LocalStorage.
 * handleCrash stores crash stack traces at crash time: those outside the SDK go under
 * "saved_a_crash", and those from the SDK go under "saved_exception_crash" when they are new.
 * saveCrashes later sends both keys. reportThrowable and reportException send right away, but only
 * for an error that is not an IOException and is not a recent repeat.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AppHarbr;

import java.io.IOException;

public enum CrashReporter {
    INSTANCE;
    /**
     * IOExceptions are dropped here, and any other throwable is wrapped in an Exception before the
     * shared checks.
     */
    public void reportThrowable(@NonNull Throwable throwable, @NonNull String key, @NonNull ReportType sdkError, @NonNull String errorDescription, @Nullable AdParams adParams) {
        if (throwable instanceof IOException) {
            return;
        }
        reportException(new Exception(throwable), key, sdkError, errorDescription, adParams);
    }

    public void reportException(@NonNull Exception exception, @NonNull String key, @NonNull ReportType sdkError, @NonNull String errorDescription, @Nullable AdParams adParams) {
        if (shouldReport(exception, key)) {
            sendReport(key, sdkError, errorDescription, adParams);
        }
    }

    /**
     * Returns false for crashes outside the SDK after storing their stack trace, and otherwise
     * returns whether the SDK crash was new and saved.
     */
    public boolean handleCrash(@NonNull Exception e) {
        if (!isFromSdk(e)) {
            LocalStorage.getInstance().putString("saved_a_crash", CommonUtils.stackTraceToString(e));
            return false;
        }
        return shouldReport(e, "saved_exception_crash");
    }


    /**
     * The SDK crash is sent before the app crash. sendReport skips either one when nothing is
     * stored under its key.
     */
    public void saveCrashes(@Nullable AdParams adParams) {
        sendReport("saved_exception_crash", ReportType.SDK_CRASH, "crash", adParams);
        sendReport("saved_a_crash", ReportType.APP_CRASH, "app_crash", adParams);
    }

    // Looks at the stack trace of the nested cause for SDK classes.
    public final boolean isFromSdk(@NonNull Exception e) {
        Throwable ce = e.getCause();
        // With fewer than two levels of cause there is nothing to inspect, and the exception is
        // treated as coming from the SDK.
        if (ce != null && ce.getCause() != null) {
            for (StackTraceElement ste : ce.getCause().getStackTrace()) {
                // One frame whose class name starts with "p.haeg.w" or "com.appharbr" is enough to
                // return true.
                if (ste.getClassName().startsWith("p.haeg.w") || ste.getClassName().startsWith("com.appharbr")) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final boolean shouldReport(@NonNull Exception exception, @NonNull String key) {
        if (isIoException(exception)) {
            return false;
        }
        // The full stack trace text is both compared against the last saved message and stored
        // through saveCrash.
        String crashMessage = CommonUtils.stackTraceToString(exception);
        if (isNewError(key, crashMessage)) {
            LocalStorage.getInstance().saveCrash(key, crashMessage);
            return true;
        }
        return false;
    }

    public final boolean isIoException(Exception e) {
        return e instanceof IOException;
    }

    // A repeat of the last saved error counts as new only after a day.
    public final boolean isNewError(@NonNull String key, @NonNull String crashMessage) {
        String oldCrashMessage = LocalStorage.getInstance().getString(key + "_last", null);
        // Uses contains rather than equals, so a new trace that includes the stored text counts as
        // a repeat.
        if (oldCrashMessage != null && crashMessage.contains(oldCrashMessage)) {
            long lastSaveCrashTime = LocalStorage.getInstance().getLong(key + "_last_time", 0L);
            // 24*60*60*1000 = 86,400,000 ms. For example, a repeat whose saved time is 10 hours
            // old returns false, and one 25 hours old returns true; a missing time defaults to 0
            // and so counts as timed out.
            boolean shouldTimeOut = System.currentTimeMillis() - lastSaveCrashTime > 24 * 60 * 60 * 1000L;
            return shouldTimeOut;
        }
        return true;
    }


    public final void sendReport(@NonNull String key, @NonNull ReportType sdkError, @NonNull String errorDescription, @Nullable AdParams adParams) {
        if (AppHarbr.getContext() != null) {
            String crash = LocalStorage.getInstance().getString(key, null);
            // SDK_CRASH and APP_CRASH are sent only when a stored crash exists under the key;
            // every other report type is sent even with no stored crash.
            if (crash != null || sdkError != ReportType.SDK_CRASH && sdkError != ReportType.APP_CRASH) {
                if (sdkError == ReportType.SDK_EXCEPTION) {
                    // Only SDK_EXCEPTION reports get the diagnostics text prepended, separated by
                    // a newline.
                    errorDescription = DiagnosticsInfo.INSTANCE.getDiagnostics().toString() + "\n" + errorDescription;
                }
                if (adParams == null) {
                    // A null adParams is replaced with an empty AdParams, so the crash log can
                    // always be attached.
                    adParams = new AdParams("", null);
                }
                // The stored crash text is passed through CommonUtils.substring with the range 0
                // to 5000 before it is attached.
                adParams.setCrashLog(CommonUtils.substring(crash, 0, 5000));
                ReportSender.send(key, sdkError, errorDescription, "", adParams);
            }
        }
    }
}
