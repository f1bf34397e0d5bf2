package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

/** A network's served ad as its ad info answers for it: the container's reads plus click URL, placement and collected data. */
public interface AdInfoContract extends AdNetworkDataContainer {

    @NonNull
    AdSdk getMediationSdk();

    @Nullable
    String getExtraInfo();

    @Nullable
    String getClickUrl();

    @Nullable
    String getCreativeMarkup();

    @Nullable
    AdData2<?> getAdData();

    /** Reads the ad's data now (the network's metadata extraction). */
    void collectData();

    @Nullable
    AdPlacementType getPlacementType();

    @Nullable
    String getPlacementName();

    @Nullable
    AdFormatInfo getRecordingsAdapter();
}
