package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdResult;

/**
 * The check of one publisher native ad (AdapterFactory3's native rows): verified once, then told
 * of the ad's view, show, click and close; released when the ad is done.
 */
public interface NativeAdHandler {

    @Nullable
    String getAdUnitId();

    /** The publisher put the ad in [view]. */
    void onViewAttached(@Nullable Object view);

    void onAdClicked();

    @NonNull
    AdResult getResult();

    /** Checks the ad against the blocking rules; the handler is released afterwards. */
    AdResult verify();

    void onAdShown();

    void onAdClosed();

    void release();
}
