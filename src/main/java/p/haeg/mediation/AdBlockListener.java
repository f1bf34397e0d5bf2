package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Callback contract for reporting a blocked ad's web view, held through a WeakReference, together
 * with its block reasons, plus stop and reset controls and readiness and enabled queries.
 */
public interface AdBlockListener {
    void onAdBlocked(@NonNull WeakReference<WebView> adView, @NonNull Set<AdBlockReason> reasons);

    void onAdBlockedWithReasons(@NonNull WeakReference<WebView> adView, @NonNull Set<AdBlockReason> currentViewBlockReason, @NonNull Set<AdBlockReason> anyAdBlockReason);

    void stop();

    void reset();

    boolean isReady();

    boolean isEnabled();
}
