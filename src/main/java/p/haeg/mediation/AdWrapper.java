package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

/**
 * A network's served ad as its adapter follows it: the ad's ids, payload and metadata, the mediator
 * that handed it over. The getters a network can't answer return null.
 */
public interface AdWrapper extends AdNetworkDataContainer {

    @NonNull
    AdSdk getAdSdk();

    @NonNull
    default AdSdk getMediationSdk() {
        return AdSdk.NONE;
    }

    /** The ad's payload (its markup or data) as text; empty when there is none. */
    @NonNull
    default String getPayload(@Nullable Object payload) {
        return "";
    }

    @Nullable
    default AdMetaData<?> getMetaData() {
        return null;
    }

    /** The ad's content as its report carries it: its markup; null when it has none. */
    @Nullable
    default Object getAdContent() {
        return getAdMarkup();
    }

    @Nullable
    default String getExtraInfo() {
        return null;
    }

    @NonNull
    default AdDataKind getDataKind() {
        return AdDataKind.UNKNOWN;
    }

    @Nullable
    default String getCreativeInfo() {
        return null;
    }

    @Nullable
    default AdPlacementType getPlacementType() {
        return null;
    }

    @Nullable
    default String getCreativeId() {
        return null;
    }

    @Nullable
    default String getAdvertiserInfo() {
        return null;
    }

    @Nullable
    default AdFormatInfo getFormatConfig() {
        return null;
    }

    @Nullable
    default String getPlacementId() {
        return null;
    }

    default void onAdShown() {
    }

    /** True when the mediator that handed the ad over is the network itself. */
    default boolean isSelfMediated() {
        return false;
    }

    @NonNull
    @Override
    default AdSdk getAdNetworkSdk() {
        return getAdSdk();
    }

    @Nullable
    @Override
    default String getCreativeId(@Nullable Object webView) {
        return getCreativeId();
    }

    @Nullable
    @Override
    default String getAdMarkup() {
        String payload = getPayload(null);
        return payload.isEmpty() ? null : payload;
    }
}
