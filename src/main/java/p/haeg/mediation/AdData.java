package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

/**
 * A network's served ad as its data holder sees it: content, advertiser data and state come from the
 * network's metadata object, ids and placement from the mediator's ad info.
 */
public interface AdData extends AdNetworkDataContainer {

    @NonNull
    AdSdk getAdSdk();

    @NonNull
    AdSdk getMediationSdk();

    @Nullable
    AdDataType getAdDataType();

    @Nullable
    String getAdDataContent();

    @Nullable
    String getAdvertiserData();

    @Nullable
    String getAdContent();

    /** The network's configuration changed: the metadata re-reads its paths. */
    void onConfigUpdated();

    @Nullable
    AdFormatInfo getRecordingsAdapter();

    @Nullable
    AdState getAdState();

    @Nullable
    AdMetaData<?> getAdMetaData();

    @Nullable
    String getAdditionalData();

    @Nullable
    String getPlacementName();

    default void onActivityAvailable(@Nullable Activity activity) {
    }

    default void onAdShown() {
    }

    @Nullable
    default ViewGroup getAdContainer() {
        return null;
    }

    @NonNull
    @Override
    default AdSdk getAdNetworkSdk() {
        return getAdSdk();
    }

    @Nullable
    @Override
    default String getAdMarkup() {
        return getAdContent();
    }

    @Override
    default void onActivityDisplayed(@Nullable Activity activity) {
        onActivityAvailable(activity);
    }
}
