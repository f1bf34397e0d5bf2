package p.haeg.mediation;

import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;

/**
 * Maps a banner integration's mediation to its AdResult and checks the integrations that must
 * carry a listener or container. It then stores that result and the BANNER format on the same
 * params and hands them to AdapterFactory3 to build the adapter.
 */
public class BannerAdFactory {

    /**
     * setResult and setAdFormat run before createAdapter, so the factory receives params with both
     * already set. Throws AdapterCreationException for an unlisted mediation or a failed check,
     * and may return null as annotated.
     */
    @Nullable
    public static MediationAdapter resolveBannerFormat(MediationParams mediationParams) throws AdapterCreationException {
        AdResult format;
        switch (mediationParams.getMediation()) {
            case FACEBOOK:
                // Facebook, AdColony, Fyber and Pangle are the only cases that call checkAdObject
                // before choosing a result; the other cases accept the params as given.
                AdapterFactory3.checkAdObject(mediationParams, "Facebook Banner Ad Integration must have 'AdListener' listener");
                format = AdResult.FACEBOOK_BANNER;
                break;
            case ADCOLONY:
                AdapterFactory3.checkAdObject(mediationParams, "AdColony Banner Ad Integration must have 'AdColonyAdViewListener' listener");
                format = AdResult.ADCOLONY_BANNER;
                break;

            case MESON:
                format = AdResult.MESON_BANNER;
                break;

            case MYTARGET:
                format = AdResult.MYTARGET_BANNER;
                break;

            case VUNGLE:
                format = AdResult.VUNGLE_BANNER;
                break;

            case FYBER:
                AdapterFactory3.checkAdObject(mediationParams, "Fyber Banner Ad Integration must have 'BannerListener' listener");
                // Fyber also requires the ad object itself to be a FyberBannerWrapper. Any other
                // type fails here with its own message, and so does null, because instanceof is
                // false for null.
                if (!(mediationParams.getAdObject() instanceof FyberBannerWrapper)) {
                    throw new AdapterCreationException("Fyber Banner Ad Integration must have 'FyberBannerWrapper' container View");
                }
                format = AdResult.FYBER_BANNER;
                break;

            case MINTEGRAL:
                format = AdResult.MINTEGRAL_BANNER;
                break;

            case APPODEAL:
                format = AdResult.APPDEAL_BANNER;
                break;

            case YANDEX:
                format = AdResult.YANDEX_BANNER;
                break;

            case CUSTOM:
                format = AdResult.CUSTOM_BANNER;
                break;
            case ADMOST:
                format = AdResult.ADMOST_BANNER;
                break;
            case ADMOB:
                format = AdResult.ADMOB_BANNER;
                break;
            case OPEN_WRAP_DFP:
                format = AdResult.OPEN_WRAP_DFP_BANNER;
                break;

            case PANGLE:
                AdapterFactory3.checkAdObject(mediationParams, "Pangle Banner Ad Integration must have [PAGBannerAdLoadListener]");
                format = AdResult.PANGLE_BANNER;
                break;

            case PREBID:
                format = AdResult.PREBID_BANNER;
                break;

            // MAX and APPLOVIN share MAX_BANNER, so both resolve to the same result.
            case MAX:
            case APPLOVIN:
                format = AdResult.MAX_BANNER;
                break;

            case UNITY:
                format = AdResult.UNITY_BANNER;
                break;

            case INMOBI:
                format = AdResult.INMOBI_BANNER;
                break;
            case IRONSOURCE:
                format = AdResult.IRONSOURCE_BANNER;
                break;

            case GAM:
                format = AdResult.GAM_BANNER;
                break;
            case XMEDIATOR:
                format = AdResult.XMEDIATOR_BANNER;
                break;
            case GRAVITE:
                format = AdResult.GRAVITE_BANNER;
                break;
            case AUTOMATTIC:
                format = AdResult.AUTOMATTIC_BANNER;
                break;
            // Any mediation without a case throws, so format is always assigned before it is
            // stored below.
            default:
                throw new AdapterCreationException("Unexpected value: " + mediationParams.getMediation());
        }
        mediationParams.setResult(format);
        mediationParams.setAdFormat(AdFormat.BANNER);
        return AdapterFactory3.createAdapter(mediationParams);
    }

}
