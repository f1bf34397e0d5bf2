/*
 * Wraps a WebView ValueCallback so that it runs at most once, and any exception or
 * OutOfMemoryError it throws is logged instead of propagating.
 */
package p.haeg.mediation;

import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

public class SafeValueCallback<T> implements ValueCallback<T> {

    public ValueCallback<T> callback;

    public SafeValueCallback(@Nullable ValueCallback<T> callback){
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(T t) {
        try {
            if(callback != null){
                callback.onReceiveValue(t);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.INSTANCE.reportThrowable(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
        }catch (OutOfMemoryError error) {
            ErrorLogger.log(error);
        }finally {
            // Clearing the callback in finally makes later calls no-ops, even after a failure.
            callback = null;
        }
    }
}
