package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdSdk;

/** Wraps a Google Ad Manager banner view as AdMobBannerMediator wraps an AdMob one; its ads are GAM's. */
public class GamBannerAdapter extends AdMobBannerMediator {

    public GamBannerAdapter(@NonNull MediationParams params) {
        super(params, AdSdk.GAM);
    }
}
