/*
 * Holds data for a GAM banner. The banner object is kept through a weak reference, and identity
 * fields come from adInfo. Content and data type come from the banner adapter. The creative id is
 * looked up in stages and cached in cachedValue. Each stage runs only if the stages before it gave
 * an empty value: first the ad info (stored at load), then the banner adapter (only when
 * shouldUseCache is set), then a config-driven extraction matched with the config's regular
 * expression. release clears the cache and detaches the hierarchy listener from the banner view.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GamBannerAdData extends BaseViewAdData implements AdData {

    public final AdInfo2 adInfo;
    public final GamBannerConfig gamAdapter;

    public final AbstractAdAdapter2<Object> bannerAdapter;
    /**
     * Weak, so the banner view can be collected while this data object still exists.
     */
    public final WeakReference<Object> viewRef;

    @Nullable
    public Boolean shouldUseCache = false;
    /**
     * Last creative id found; non-empty values are returned straight away on later calls, until
     * release clears it.
     */
    @Nullable
    public String cachedValue;

    public GamBannerAdData(Object adObject, AdInfo2 adInfo, GamBannerConfig gamAdapter, AbstractAdAdapter2<Object> bannerAdapter, boolean shouldUseCache) {
        this.viewRef = new WeakReference<>(adObject);
        this.adInfo = adInfo;
        this.gamAdapter = gamAdapter;
        this.bannerAdapter = bannerAdapter;
        this.shouldUseCache = shouldUseCache;
    }

    @Override
    public void onAdLoaded(@Nullable Object mediationAdLoadedObject) {
        if (bannerAdapter != null) {
            // Gives the banner adapter the same weak reference to the banner view.
            bannerAdapter.setAdReference(viewRef);
        }
        // Fills the cache from adInfo at load time; an empty result leaves the later stages of
        // getCreativeId to run.
        cachedValue = adInfo.getCreativeId(getMediationSdk(), getAdSdk());
    }

    @Override
    public void onActivityAvailable(Activity activity) {
    }

    @Override
    public void release() {
        // Only a ViewGroup has its hierarchy listener removed and its reference cleared; any other
        // object keeps its weak reference.
        if (viewRef.get() != null && viewRef.get() instanceof ViewGroup) {
            ((ViewGroup) viewRef.get()).setOnHierarchyChangeListener(null);
            viewRef.clear();
        }
        cachedValue = null;
        adInfo.clear();
    }

    @NonNull
    @Override
    public String getCreativeId(@Nullable Object mediationAdLoadedObject) {
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        // The banner adapter is asked only when caching was requested at construction.
        if (shouldUseCache) {
            cachedValue = bannerAdapter.getCreativeId();
        }
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        // The last stage: the config extracts raw text from the loaded object, and
        // extractMatchedValue picks the id out of it.
        String matchedList = gamAdapter.extractData(mediationAdLoadedObject, getMediationSdk(), AdFormat.BANNER);
        if (matchedList != null) {
            cachedValue = extractMatchedValue(matchedList);
        }
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }
        // Returns "" rather than null when no stage yields an id; the empty cache lets later calls
        // try every stage again.
        return "";
    }

    @Override
    public void onAdShown() {
    }

    @Nullable
    @Override
    public ViewGroup getAdContainer() {
        // The container comes from adInfo's ad object, not from viewRef.
        if (adInfo.getAdObject() instanceof ViewGroup) {
            return (ViewGroup) adInfo.getAdObject();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public String getAdvertiserData() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.GAM;
    }

    @Nullable
    @Override
    public AdDataType getAdDataType() {
        return bannerAdapter != null ? bannerAdapter.getAdDataType() : null;
    }

    @Nullable
    @Override
    public String getAdDataContent() {
        return bannerAdapter != null ? bannerAdapter.getAdDataContent() : null;
    }

    @Nullable
    @Override
    public String getAdContent() {
        return null;
    }

    @Override
    public void onConfigUpdated() {
    }

    @NonNull
    @Override
    public AdFormatInfo getRecordingsAdapter() {
        return adInfo.getAdFormatInfo(AdFormat.BANNER);
    }


    @Nullable
    @Override
    public AdMetaData<?> getAdMetaData() {
        // Returns the banner adapter itself, which may be null.
        return bannerAdapter;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Nullable
    @Override
    public String getAdditionalData() {
        return null;
    }

    @Nullable
    @Override
    public String getPlacementName() {
        return adInfo.getPlacementName();
    }

    @NonNull
    @Override
    public AdSdk getMediationSdk() {
        return adInfo.getMediationSdk();
    }

    @Nullable
    public final String extractMatchedValue(@NonNull String extractorData) {
        // The pattern comes from the GAM config, so what gets matched depends on that config.
        Pattern pattern = Pattern.compile(gamAdapter.getExtractorConfig().getReg());
        Matcher matcher = pattern.matcher(extractorData);
        try {
            if (matcher.find()) {
                if (matcher.group(0) != null) {
                    // Takes the text after the first "=" in the first match. For example, "id=42"
                    // gives "42", and "a=b=c" gives "b". A match with no "=" makes index 1 throw;
                    // the error is logged and null is returned.
                    return matcher.group(0).split("=")[1];
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }
}
