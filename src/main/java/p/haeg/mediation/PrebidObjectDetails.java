package p.haeg.mediation;

import androidx.annotation.Nullable;

/**
 * Where one Prebid SDK object lies inside the ad it belongs to (Gson-read from the network's
 * configuration): md is how many fields deep ObjectSearcher looks for it, vastMD the same for the
 * VAST player of a video ad; null leaves ObjectSearcher's default.
 */
public class PrebidObjectDetails {
    @Nullable
    public Integer md;
    @Nullable
    public Integer vastMD;

    @Nullable
    public Integer getMd() {
        return md;
    }

    @Nullable
    public Integer getVastMD() {
        return vastMD;
    }
}
