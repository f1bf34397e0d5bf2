// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** How an adapter hands its loaded ad (or the load error) back to the SDK; onSuccess gives the ad's callback. */
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(AdError error);
}
