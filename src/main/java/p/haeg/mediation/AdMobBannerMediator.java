/*
 * Wraps a Google banner view so that the wrapper's listener sits on the view in place of the
 * publisher's. On each load, it rebuilds its reference to the view and posts the ad's info. Then,
 * unless the load is skipped for banners, it binds the network adapter taken from the request.
 * Impressions are tracked and then recorded on that adapter, while clicks go to it before the
 * publisher. On release, the publisher's listener is put back on the view.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Wraps a Google banner view (AdMob's; GamBannerAdapter wraps an Ad Manager one the same way): its
 * listener stands in for the publisher's on the view, forwards every event to it, and hands each
 * banner the view loads to its network for checking.
 */
public class AdMobBannerMediator extends BaseAdWrapper<AdView> {

    private final AdSdk sdk;
    @Nullable
    public AdListener userListener;

    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            reloadAd();
            AdView view = adRef.get();
            if (view != null) {
                ResponseInfo info = view.getResponseInfo();
                // The mediation adapter class named by the view's response is preferred; the
                // wrapper's own network name is used only when the view has no response.
                String sdkName = info != null ? info.getMediationAdapterClassName() : sdk.getName();
                postEvent(view, buildAdInfo(view, null, null), sdkName);
                if (!isLoadSkipped(adRequest, AdFormat.BANNER)) {
                    loadedAd = adRequest.getAdapter();
                    if (loadedAd != null) {
                        loadedAd.onAdLoaded(adRequest.getAdInfo());
                    }
                }
            }
            // The publisher hears of the load only after the ad is posted and its adapter bound,
            // and notifyLoaded runs last even if the view was already collected.
            if (userListener != null) {
                userListener.onAdLoaded();
            }
            notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            if (userListener != null) {
                userListener.onAdFailedToLoad(error);
            }
        }

        @Override
        public void onAdImpression() {
            // The adapter records an impression only when one was bound on an earlier load.
            adTracker.track();
            if (loadedAd != null && adRequest != null) {
                loadedAd.record(adRequest.getAdInfo());
            }
            if (userListener != null) {
                userListener.onAdImpression();
            }
        }

        @Override
        public void onAdClicked() {
            if (loadedAd != null) {
                loadedAd.onAdClicked();
            }
            if (userListener != null) {
                userListener.onAdClicked();
            }
        }

        @Override
        public void onAdOpened() {
            if (userListener != null) {
                userListener.onAdOpened();
            }
        }

        @Override
        public void onAdClosed() {
            if (userListener != null) {
                userListener.onAdClosed();
            }
        }
    };

    public AdMobBannerMediator(@NonNull MediationParams params) {
        this(params, AdSdk.ADMOB);
    }

    protected AdMobBannerMediator(@NonNull MediationParams params, @NonNull AdSdk sdk) {
        super(params);
        this.sdk = sdk;
        // A listener in the params that is not an AdListener makes this cast throw
        // ClassCastException; a null listener is kept as null.
        userListener = (AdListener) params.getAdListener();
        prepare();
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return adListener;
    }

    @NonNull
    @Override
    public AdInfo2 buildAdInfo(AdView hostAd, String imp, Object loadedAd) {
        // The view's unit id is written to the shared adUnitId field, which the built info also
        // carries.
        adUnitId = hostAd.getAdUnitId();
        // The view is passed as the ad only once it has a response, so the info of an unloaded
        // banner holds no ad.
        return new AdInfo2(sdk, hostAd.getResponseInfo() != null ? hostAd : null, AdFormat.BANNER, adUnitId);
    }

    /** A banner is described by its unit and what it served (its response), not by the view's own getters. */
    @NonNull
    @Override
    public Object describeAd(@NonNull Object ad) {
        AdView view = (AdView) ad;
        JSONObject json = new JSONObject();
        try {
            json.put("adUnitId", view.getAdUnitId());
            if (view.getResponseInfo() != null) {
                JSONObject response = JsonHelper.describe(view.getResponseInfo());
                for (Iterator<String> keys = response.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Each response field is flattened under a prefix, so a key k is stored as
                    // "responseInfo.k".
                    json.put("responseInfo." + key, response.get(key));
                }
            }
        } catch (JSONException e) {
            // On a JSON error, the partly filled object is still returned.
            ErrorLogger.log(e);
        }
        return json;
    }

    @Override
    public void releaseResources2() {
        AdView view = adRef.get();
        // The publisher's listener goes back only if ours is still on the view, so a listener set
        // on the view since is left in place.
        if (view != null && view.getAdListener() == adListener) {
            view.setAdListener(userListener);
        }
        userListener = null;
        super.releaseResources2();
    }
}
