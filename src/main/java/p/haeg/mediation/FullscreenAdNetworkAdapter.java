package p.haeg.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.VerificationStatus;

import org.json.JSONObject;

/**
 * A full-screen network adapter (BaseAdapter2) under the names the Yandex interstitial and rewarded
 * adapters call: the served ad is bound (attachView / initializeAd, then loadAd or bindAdInfo) into
 * its Yandex wrapper; once loaded it is attached (attachAd / extractAdObject) and its data read as
 * JSON (extractJson / getJsonData) onto the params; shown, it is followed to its activity.
 */
public abstract class FullscreenAdNetworkAdapter extends BaseAdapter2 {

    public FullscreenAdNetworkAdapter(@NonNull AdNetworkParams adParams, @NonNull AdNetworkConfig5 networkDetails, boolean videoTrackingEnabled) {
        super(adParams, networkDetails, videoTrackingEnabled);
    }

    public void attachView(Object ad, @NonNull AdInfo2 adInfo, @Nullable AdPlacementType adType) {
        initialize(ad, adInfo, adType);
    }

    public void initializeAd(Object ad, @NonNull AdInfo2 adInfo, @Nullable AdPlacementType adType) {
        initialize(ad, adInfo, adType);
    }

    @Override
    public void bindAdInfo(Object ad, AdInfo2 adInfo) {
        loadAd(ad, adInfo);
    }

    /** Builds the served ad's wrapper; nothing unless the adapter has one. */
    public void loadAd(@Nullable Object ad, @Nullable AdInfo2 adInfo) {
    }

    /** The served ad's Yandex wrapper (the data container the checks read). */
    public YandexAdWrapper getAdWrapper() {
        return dataContainer instanceof YandexAdWrapper ? (YandexAdWrapper) dataContainer : null;
    }

    public void setAdWrapper(YandexAdWrapper adWrapper) {
        this.dataContainer = adWrapper;
    }

    @Nullable
    public AdNetworkConfig5 getNetworkConfig() {
        return getAdData();
    }

    public AdEventTracker getAdReporter() {
        return getEventDispatcher();
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        super.onAdLoaded(ad);
        Object data = attachAd(ad, getAdParams().getAdUnitId());
        JSONObject json = data != null ? extractJson(data) : null;
        if (json != null) {
            getAdParams().setData(json);
        }
    }

    /** Hands the loaded ad to its wrapper; gives the data read of it. */
    @Nullable
    public Object attachAd(@Nullable Object adObject, @Nullable String adUnitId) {
        return extractAdObject(adObject, adUnitId);
    }

    @Nullable
    public Object extractAdObject(@Nullable Object adObject, @Nullable String adUnitId) {
        return adObject;
    }

    /** The ad's data as JSON; null when it is not JSON. */
    @Nullable
    public JSONObject extractJson(@NonNull Object data) {
        return getJsonData(data);
    }

    @Nullable
    public JSONObject getJsonData(@NonNull Object data) {
        return null;
    }

    @Override
    public void onAdShown(@Nullable Object adView) {
        onAdDisplayed(adView);
    }

    public void onAdDisplayed(@Nullable Object adView) {
        displayAd(adView);
    }

    public void processAdObject(@Nullable Object adObject) {
        displayAd(adObject);
    }

    /** The ad is displayed: followed as the network keeps it (its cached ad), else as given. */
    public void displayAd(@Nullable Object adView) {
        Object cached = getAdMetadata(adView);
        handleAdDisplayed(cached != null ? cached : adView);
    }

    @Nullable
    public Object getAdMetadata(@Nullable Object adObject) {
        return getCachedAd(adObject);
    }

    @Nullable
    public Object getCachedAd(@Nullable Object adView) {
        return null;
    }

    @Override
    public void onAdActivityDisplayed(@Nullable Activity activity) {
        super.onAdActivityDisplayed(activity);
        onActivityClass(activity);
    }

    /** The ad's activity is displayed. */
    public void onActivityClass(@Nullable Activity activity) {
    }

    /** The adapter is reset for the next ad: what it read of the registry is read again. */
    @Override
    protected void onReset() {
        onRefresh();
    }

    public void onRefresh() {
        reset();
    }

    public void reset() {
    }

    @Override
    public VerificationStatus getVerificationStatus() {
        return isAdNetworkDiagnosingOnlyOnDisplay();
    }

    public VerificationStatus isAdNetworkDiagnosingOnlyOnDisplay() {
        return super.getVerificationStatus();
    }
}
