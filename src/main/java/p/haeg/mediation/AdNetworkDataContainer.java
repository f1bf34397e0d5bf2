package p.haeg.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

/**
 * What a network adapter (BaseAdapter2) reads of the ad it follows, whatever the network's own
 * wrapper of it is ({@link AdWrapper}, {@link AdData}, {@link AdInfoContract}): the network that
 * served it, its unit and creative ids, its markup and content type, and whether it is loaded.
 */
public interface AdNetworkDataContainer {

    @NonNull
    AdSdk getAdNetworkSdk();

    @Nullable
    String getAdUnitId();

    /** The creative id, read from the ad (or from the web view it shows in, when given). */
    @Nullable
    String getCreativeId(@Nullable Object webView);

    /** The ad's markup (HTML, VAST or JSON), which SDK classes it names tell who rendered it. */
    @Nullable
    default String getAdMarkup() {
        return null;
    }

    @NonNull
    default AdContentType getAdContentType() {
        return AdContentType.UNKNOWN;
    }

    /** The container is bound once the network has loaded the ad. */
    default boolean isAdLoaded() {
        return true;
    }

    default void onActivityDisplayed(@Nullable Activity activity) {
    }

    void onAdLoaded(@Nullable Object ad);

    void release();
}
