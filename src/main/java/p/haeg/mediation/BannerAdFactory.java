package p.haeg.mediation;

import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;

/**
 * Maps the mediation network to its banner integration type, checks the listener and container
 * where a network requires them, then builds the handler.
 */
public class BannerAdFactory {

    @Nullable
    public static AdIntegrationHandler resolveBannerFormat(MediationParams mediationParams) throws IntegrationException {
        IntegrationType format;
        switch (mediationParams.getMediation()) {
            case FACEBOOK:
                // Facebook, AdColony, Fyber and Pangle are the only cases that require a listener
                // in the params; the rest skip that check.
                IntegrationHelper.validateListener(mediationParams, "Facebook Banner Ad Integration must have 'AdListener' listener");
                format = IntegrationType.FACEBOOK_BANNER;
                break;
            case ADCOLONY:
                IntegrationHelper.validateListener(mediationParams, "AdColony Banner Ad Integration must have 'AdColonyAdViewListener' listener");
                format = IntegrationType.ADCOLONY_BANNER;
                break;

            case MESON:
                format = IntegrationType.MESON_BANNER;
                break;

            case MYTARGET:
                format = IntegrationType.MYTARGET_BANNER;
                break;

            case VUNGLE:
                format = IntegrationType.VUNGLE_BANNER;
                break;

            case FYBER:
                IntegrationHelper.validateListener(mediationParams, "Fyber Banner Ad Integration must have 'BannerListener' listener");
                // Fyber also needs its ad object to be a FyberBannerWrapper; any other container
                // fails here, before anything is written to the params.
                if (!(mediationParams.getAdObject() instanceof FyberBannerWrapper)) {
                    throw new IntegrationException("Fyber Banner Ad Integration must have 'FyberBannerWrapper' container View");
                }
                format = IntegrationType.FYBER_BANNER;
                break;

            case MINTEGRAL:
                format = IntegrationType.MINTEGRAL_BANNER;
                break;

            case APPODEAL:
                format = IntegrationType.APPDEAL_BANNER;
                break;

            case YANDEX:
                format = IntegrationType.YANDEX_BANNER;
                break;

            case CUSTOM:
                format = IntegrationType.CUSTOM_BANNER;
                break;
            case ADMOST:
                format = IntegrationType.ADMOST_BANNER;
                break;
            case ADMOB:
                format = IntegrationType.ADMOB_BANNER;
                break;
            case OPEN_WRAP_DFP:
                format = IntegrationType.OPEN_WRAP_DFP_BANNER;
                break;

            case PANGLE:
                IntegrationHelper.validateListener(mediationParams, "Pangle Banner Ad Integration must have [PAGBannerAdLoadListener]");
                format = IntegrationType.PANGLE_BANNER;
                break;

            case PREBID:
                format = IntegrationType.PREBID_BANNER;
                break;

            // MAX and APPLOVIN share one integration type.
            case MAX:
            case APPLOVIN:
                format = IntegrationType.MAX_BANNER;
                break;

            case UNITY:
                format = IntegrationType.UNITY_BANNER;
                break;

            case INMOBI:
                format = IntegrationType.INMOBI_BANNER;
                break;
            case IRONSOURCE:
                format = IntegrationType.IRONSOURCE_BANNER;
                break;

            case GAM:
                format = IntegrationType.GAM_BANNER;
                break;
            case XMEDIATOR:
                format = IntegrationType.XMEDIATOR_BANNER;
                break;
            case GRAVITE:
                format = IntegrationType.GRAVITE_BANNER;
                break;
            case AUTOMATTIC:
                format = IntegrationType.AUTOMATTIC_BANNER;
                break;
            // A mediation with no case here throws instead of returning null.
            default:
                throw new IntegrationException("Unexpected value: " + mediationParams.getMediation());
        }
        // The result and format are written into the same params object that createHandler
        // receives, so both must be set before that call.
        mediationParams.setResult(format);
        mediationParams.setAdFormat(AdFormat.BANNER);
        return IntegrationHelper.createHandler(mediationParams);
    }

}
