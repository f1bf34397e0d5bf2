package p.haeg.mediation;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

/**
 * A served ad's data as its network's wrapper reads it (MintegralInterstitialWrapper): its content,
 * view, ids and urls, the network's extractor and how far the extraction got. A network adapter
 * follows it as its data container.
 */
public interface AdDataProvider extends AdNetworkDataContainer {

    /** The ad's content: the cached data when there is some, else what the extractor read. */
    @Nullable
    String getAdContent(@Nullable Object obj);

    @Nullable
    String getExtraData();

    @NonNull
    AdSdk getAdNetwork();

    /** Reads the ad's data out of it now. */
    void collectData();

    @NonNull
    AdDataStatus getDataStatus();

    @Nullable
    ViewGroup getAdView();

    @Nullable
    String getAdditionalData();

    @Nullable
    AdData2 getDataExtractor();

    @Nullable
    AdPlacementType getPlacementType();

    @Nullable
    String getClickUrl();

    @Nullable
    String getCreativeUrl();

    @Nullable
    String getCreativeId();

    @NonNull
    AdFormatInfo getAdFormatInfo();

    @NonNull
    AdSdk getMediationSdk();

    @NonNull
    @Override
    default AdSdk getAdNetworkSdk() {
        return getAdNetwork();
    }

    @Nullable
    @Override
    default String getCreativeId(@Nullable Object webView) {
        return getCreativeId();
    }
}
