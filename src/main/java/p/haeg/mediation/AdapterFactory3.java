/*
 * Chooses the mediation adapter class for an ad from the network-and-format value in
 * MediationParams.getResult(). A null result throws AdapterCreationException. Most values map
 * directly to one adapter. A few cases also look at the runtime type of the ad object or listener,
 * check whether a class is present, or read the AdapterRegistry flag. Cases with no match, the
 * default branch, and any Throwable raised while building an adapter all end in a null return.
 * checkAdObject is a separate precondition check that throws with the caller's message when the
 * params carry no ad listener.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBInterstitialHandler;

public class AdapterFactory3 {


    /**
     * Throws with the given errorMsg only when getAdListener() is null; it does not inspect the ad
     * object itself.
     */
    public static void checkAdObject(@NonNull MediationParams mediationParams, String errorMsg) throws AdapterCreationException {
        if (mediationParams.getAdListener() == null) {
            throw new AdapterCreationException(errorMsg);
        }
    }

    /**
     * Returns null rather than throwing for unmatched combinations, so callers must handle a null
     * adapter.
     */
    @Nullable
    public static MediationAdapter createAdapter(@NonNull MediationParams mediationParams) throws AdapterCreationException {
        // Checked before the switch because switching on a null enum value throws
        // NullPointerException; here the caller gets AdapterCreationException with a readable
        // message instead.
        if (mediationParams.getResult() == null) {
            throw new AdapterCreationException("Couldn't find correct Ad Format Per SDK Network");
        }
        // Every constructor call sits inside this try, so a failure in any single adapter is
        // logged and turned into a null result.
        try {
            switch (mediationParams.getResult()) {
                case GAM_BANNER:
                    return new GamBannerAdapter(mediationParams);
                case FACEBOOK_BANNER:
                    return new FacebookBannerMediationAdapter(mediationParams);
                case FACEBOOK_INTERSTITIAL:
                    return new FacebookInterstitialMediator(mediationParams);
                case ADMOB_BANNER:
                    return new AdMobBannerMediator(mediationParams);
                case ADMOB_INTERSTITIAL:
                    // The AdMob interstitial adapter depends on the ad object's class.
                    // AHAdMobInterstitialAd is tested first and gets AdMobInterstitial, and a
                    // plain InterstitialAd gets AdMobInterstitial2.
                    if (mediationParams.getAdObject() instanceof AHAdMobInterstitialAd) {
                        return new AdMobInterstitial(mediationParams);
                    } else if (mediationParams.getAdObject() instanceof InterstitialAd) {
                        return new AdMobInterstitial2(mediationParams);
                    }
                    // Any other ad object type leaves the switch without an adapter and reaches
                    // the final return null.
                    break;
                case ADMOB_REWARDED_AD:
                    return new AdMobRewardedHandler(mediationParams);
                case GAM_REWARDED_AD:
                    return new GamRewardedMediator(mediationParams);
                case ADMOB_NATIVEAD:
                    // Both native cases here use GoogleNativeAdAdapter; only the JSON template's
                    // cache type differs, ADMOB_NATIVE_JSON against GAM_NATIVE_JSON.
                    return new GoogleNativeAdAdapter(mediationParams, new JsonTemplate(AdCacheType.ADMOB_NATIVE_JSON));
                case GAM_NATIVEAD:
                    return new GoogleNativeAdAdapter(mediationParams, new JsonTemplate(AdCacheType.GAM_NATIVE_JSON));
                case ADMOB_NATIVE_CUSTOM_AD:
                    // The custom native cases follow the same pattern, sharing
                    // GoogleNativeCustomAdAdapter with a template built from
                    // ADMOB_NATIVE_CUSTOM_AD_JSON or GAM_NATIVE_CUSTOM_AD_JSON.
                    return new GoogleNativeCustomAdAdapter(mediationParams, new JsonTemplate(AdCacheType.ADMOB_NATIVE_CUSTOM_AD_JSON));
                case GAM_NATIVE_CUSTOM_AD:
                    return new GoogleNativeCustomAdAdapter(mediationParams, new JsonTemplate(AdCacheType.GAM_NATIVE_CUSTOM_AD_JSON));
                case FACEBOOK_NATIVEAD:
                    return new FacebookNativeAdapter(mediationParams);
                case FYBER_INTERSTITIAL:
                    return new FyberInterstitialAdapter(mediationParams);
                case FYBER_BANNER:
                    return new FyberBannerAdapter(mediationParams);
                case FYBER_REWARDED_AD:
                    return new FyberRewardedMediator(mediationParams);
                case GAM_INTERSTITIAL:
                    // GAM_INTERSTITIAL is mapped to AdEventReporter rather than to a class named
                    // after the network.
                    return new AdEventReporter(mediationParams);
                case FACEBOOK_REWARDED_AD:
                    return new FacebookRewardedAdapter(mediationParams);
                case FACEBOOK_NATIVE_BANNER_AD:
                    return new FacebookNativeBannerHandler(mediationParams);
                case INMOBI_NATIVE:
                    return new InMobiNativeAdapter(mediationParams);
                case IRONSOURCE_INTERSTITIAL:
                    return new IronSourceInterstitial(mediationParams);
                case IRONSOURCE_REWARDED:
                    // The class is looked up by name before the instanceof test, so that test is
                    // reached only when CommonUtils.classExists reports the listener class.
                    // Otherwise the lookup of a missing class would raise an error, which the
                    // catch below turns into a null result instead of the IronSource adapter.
                    if (CommonUtils.classExists("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener")) {
                        if (mediationParams.getAdListener() instanceof LevelPlayRewardedVideoListener) {
                            return new LevelPlayRewardedAdapter(mediationParams);
                        }
                    }
                    // Used both when the LevelPlay listener class is absent and when the listener
                    // is of another type.
                    return new IronSourceRewardedAdapter(mediationParams);
                case LEVELPLAY_INTERSTITIAL:
                    return new LevelPlayInterstitialMediatorHandler(mediationParams);
                case ADMOB_REWARDED_INTERSTITIAL_AD:
                    return new AdMobRewardedInterstitialHandler(mediationParams);
                case GAM_REWARDED_INTERSTITIAL_AD:
                    return new GamRewardedInterstitialMediator(mediationParams);
                case ADCOLONY_INTERSTITIAL:
                    return new AdColonyInterstitialMediator(mediationParams);
                case ADCOLONY_BANNER:
                    return new AdColonyBannerAdapter2(mediationParams);
                case INMOBI_REWARDED:
                    return new InMobiRewardedAdapter(mediationParams);
                case INMOBI_INTERSTITIAL:
                    return new InMobiInterstitialMediator(mediationParams);
                case INMOBI_BANNER:
                    return new InMobiBannerAdapter(mediationParams);
                case ADMOST_BANNER:
                    return new AdMostAdapter(mediationParams);
                case ADMOST_REWARDED:
                    return new AdVerificationHandler(mediationParams);
                case ADMOST_INTERSTITIAL:
                    return new AdMostInterstitialVerifier(mediationParams);
                case APPDEAL_BANNER:
                    return new AppdealBannerAdapter(mediationParams);
                case APPDEAL_INTERSTITIAL:
                    return new AppdealInterstitialAdapter(mediationParams);
                case APPDEAL_REWARDED:
                    return new AppdealRewardedAdapter(mediationParams);
                case AUTOMATTIC_BANNER:
                    return new AutomatticBannerAdapter(mediationParams);
                case AUTOMATTIC_INTERSTITIAL:
                    return new AutomatticInterstitialAdapter(mediationParams);
                case AUTOMATTIC_REWARDED:
                    return new AutomatticRewardedAdapter(mediationParams);
                case CUSTOM_BANNER:
                    return new CustomBannerAdapter(mediationParams);
                case CUSTOM_INTERSTITIAL:
                    return new CustomMediationAdapter(mediationParams);
                case CUSTOM_REWARDED:
                    return new CustomRewardedAdapter(mediationParams);
                case GRAVITE_BANNER:
                    return new GraviteBannerMediator(mediationParams);
                case GRAVITE_INTERSTITIAL:
                    return new GraviteInterstitialAdapter(mediationParams);
                case GRAVITE_REWARDED:
                    return new GraviteRewardedAdapter(mediationParams);
                case MAX_BANNER:
                    return new MaxBannerAdapter(mediationParams);
                case MAX_INTERSTITIAL:
                    return new MaxInterstitialWrapper(mediationParams);
                case MAX_NATIVE_AD:
                    return new MaxNativeAdapter(mediationParams);
                case MAX_REWARDED_AD:
                    return new MaxRewardedAdapter(mediationParams);
                case MESON_BANNER:
                    return new MesonBannerAdapter(mediationParams);
                case MESON_INTERSTITIAL:
                    return new MesonInterstitialAdapter(mediationParams);
                case MESON_REWARDED:
                    return new MesonRewardedAdapter(mediationParams);
                case XMEDIATOR_BANNER:
                    return new XMediatorBannerAdapter(mediationParams);
                case XMEDIATOR_INTERSTITIAL:
                    return new XMediatorInterstitialAdapter(mediationParams);
                case XMEDIATOR_REWARDED:
                    return new XMediatorRewardedAdapter(mediationParams);
                case MINTEGRAL_BANNER:
                    return new MintegralBannerAdapter(mediationParams);
                case MINTEGRAL_INTERSTITIAL:
                    // MBInterstitialVideoHandler is tested before MBInterstitialHandler. An object
                    // that matches neither breaks out of the switch and the method returns null.
                    if (mediationParams.getAdObject() instanceof MBInterstitialVideoHandler) {
                        return new MintegralInterstitialVideoAdapter(mediationParams);
                    } else if (mediationParams.getAdObject() instanceof MBInterstitialHandler) {
                        return new MintegralInterstitialAdapter(mediationParams);
                    }
                    break;
                case MINTEGRAL_NATIVEAD:
                    return new MintegralNativeAdapter(mediationParams);
                case MINTEGRAL_REWARDED:
                    return new MintegralRewardedMediationAdapter(mediationParams);
                case UNITY_BANNER:
                    return new UnityBannerAdapter(mediationParams);
                case MYTARGET_BANNER:
                    return new MyTargetBannerAdapter(mediationParams);
                case MYTARGET_INTERSTITIAL:
                    return new MyTargetInterstitialAdapter2(mediationParams);
                case MYTARGET_REWARDED:
                    return new MyTargetRewardedMediator(mediationParams);
                case MYTARGET_NATIVE:
                    return new MyTargetNativeAdapter(mediationParams);
                case YANDEX_BANNER:
                    // AdapterRegistry.INSTANCE.isDirectMediationIntegrated() is read on every
                    // call, so the same YANDEX_* value can yield different adapter classes
                    // depending on that flag at the time.
                    if (AdapterRegistry.INSTANCE.isDirectMediationIntegrated()) {
                        return new YandexBannerMediator(mediationParams);
                    } else {
                        return new YandexBannerAdapter2(mediationParams);
                    }
                case YANDEX_REWARDED:
                    // Same flag-based choice as the banner case, here between
                    // YandexRewardedAdapter and YandexRewardedMediator2.
                    if (AdapterRegistry.INSTANCE.isDirectMediationIntegrated()) {
                        return new YandexRewardedAdapter(mediationParams);
                    } else {
                        return new YandexRewardedMediator2(mediationParams);
                    }
                case YANDEX_INTERSTITIAL:
                    // Same flag-based choice for interstitials, between YandexInterstitialMediator
                    // and YandexInterstitialAdapter2.
                    if (AdapterRegistry.INSTANCE.isDirectMediationIntegrated()) {
                        return new YandexInterstitialMediator(mediationParams);
                    } else {
                        return new YandexInterstitialAdapter2(mediationParams);
                    }

                case PREBID_BANNER:
                    // PREBID_BANNER maps to the generically named BannerAdapter.
                    return new BannerAdapter(mediationParams);
                case PREBID_INTERSTITIAL:
                    return new PrebidInterstitialAdapter(mediationParams);
                case PREBID_REWARDED:
                    return new PrebidRewardedAdapter(mediationParams);
                case PREBID_NATIVE:
                    return new PrebidNativeAdapter(mediationParams);
                case PANGLE_BANNER:
                    return new PangleBannerAdapter(mediationParams);
                case PANGLE_INTERSTITIAL:
                    return new PangleInterstitialAdapter(mediationParams);
                case PANGLE_REWARDED:
                    return new PangleRewardedMediator(mediationParams);
                case PANGLE_NATIVE:
                    return new PangleNativeAdapter(mediationParams);
                case OPEN_WRAP_DFP_BANNER:
                    return new OpenWrapBannerMediator(mediationParams);
                case OPEN_WRAP_DFP_REWARDED:
                    return new OpenWrapRewardedMediator(mediationParams);
                case OPEN_WRAP_DFP_INTERSTITIAL:
                    return new OpenWrapInterstitialAdapter(mediationParams);
                // Any result value without its own case lands here and produces null.
                default:
                    break;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // Reached by the break paths, the default branch and after any caught Throwable.
        return null;
    }
}
