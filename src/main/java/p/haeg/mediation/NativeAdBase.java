/*
 * Base for verifying one native ad. verify resets the result and calls loadAndProcess, which lets
 * the subclass prepare the ad, loads it into adWrapper, extracts its JSON through adData and feeds
 * that JSON to a new DataLoader. processBlockRules then gathers block rules from the response meta
 * and the ad JSON, and reports verified, blocked or reported outcomes to resultTracker. release
 * runs after every verify and nulls the ad, listener and helpers, so later calls find the ad gone.
 * adWrapper, adData and adResponse are not set by the constructor and must be in place before
 * verify.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.adformat.AdFormat;
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.appharbr.sdk.engine.listeners.AHListener;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NativeAdBase<T> implements NativeAdHandler, MediationAdapter {
    public final AdFormat adFormat;
    public final AdTracker resultTracker;
    public BlockRuleParser eventTracker;
    public AdWrapper adWrapper;
    public AdResult adResult;
    public T adObject;
    public NativeAdDataExtractor adData;
    public DataEnricher enricher;
    public BaseAdapter3 adResponse;
    public InAppBidding bidding;
    public DataLoader<T> dataLoader;
    public String placement;
    public AdEventListener timer;
    public AHListener adListener;
    public final AdEventTracker owner;

    public NativeAdBase(@NonNull MediationParams adParams, @Nullable DataEnricher dataEnricher) {
        this.adFormat = adParams.getAdFormat();
        this.adObject = (T) adParams.getAd();
        this.resultTracker = new AdTracker();
        this.adListener = adParams.getListener();
        this.eventTracker = new BlockRuleParser();
        this.adResult = new AdResult(AdStateResult.UNKNOWN);
        this.enricher = dataEnricher;
        this.bidding = adParams.getBidding();
        this.placement = adParams.getPlacement();
        owner = new AdEventTracker(CoroutineScopeProvider.INSTANCE.getMainScope());
        // Every construction writes SUCCESS_INIT for the native format into the shared status map,
        // replacing any earlier value.
        AdStatusRegistry.statuses().put(AdFormat.NATIVE, IntegrationState.SUCCESS_INIT);
    }

    @Override
    public String getAdUnitId() {
        return null;
    }

    public abstract AdParams buildParams(@NonNull T ad, @Nullable JSONObject json);

    public abstract void prepare(@NonNull T ad);

    /** The handler's own data of its ad; none unless a format has some. */
    @Nullable
    public Object getData() {
        return null;
    }

    @Override
    public void onViewAttached(@Nullable Object view) {
        // Override if needed
    }

    public final AdParams createParams(@NonNull T ad, @Nullable JSONObject json) {
        AdParams params = buildParams(ad, json);
        // The format is forced to NATIVE, while the requested format keeps the one given at
        // construction. Both ad unit fields take the wrapper's ad unit id.
        params.setAdFormat(AdFormat.NATIVE);
        params.setRequestedFormat(adFormat);
        params.setAdUnitId(adWrapper.getAdUnitId());
        params.setMediationAdUnitId(adWrapper.getAdUnitId());
        return params;
    }

    @Override
    public void onAdClicked() {
        if (dataLoader != null) {
            dataLoader.onAdClicked();
        }
    }

    @NonNull
    public JSONObject loadAndProcess() {
        // prepare runs before the wrapper sees the ad. The wrapper is loaded before extraction so
        // that its meta data can be passed to adData.
        prepare(adObject);
        adWrapper.onAdLoaded(adObject);
        JSONObject json = adData.extractData(adObject, adWrapper.getMetaData());
        // The loader's timer flag is true only when a timer exists. The response adapter's AdInfo
        // supplies the last argument.
        dataLoader = new DataLoader<>(
                createParams(
                        adObject,
                        json
                ),
                adWrapper,
                enricher, adFormat, adObject,
                owner, timer != null, false,
                adResponse.getAdapter().getParams().getAdInfo()
        );
        dataLoader.configure(
                placement,
                adWrapper,
                adWrapper.getPlacementType(),
                enricher
        );
        // The node is copied only when the wrapper has meta data.
        if (adWrapper.getMetaData() != null) {
            dataLoader.setNode(adWrapper.getMetaData().getNode());
        }
        dataLoader.process(
                adObject,
                json
        );
        return json;
    }

    @Override
    @NonNull
    public AdResult getResult() {
        return adResult;
    }

    public boolean shouldStop(@Nullable BaseAdapter3 response, @Nullable String currentPayload) {
        // Only a missing response means stop; the payload is not consulted here.
        return response == null;
    }

    public final void releaseResponse() {
        if (adResponse != null) {
            adResponse.release();
            adResponse = null;
        }
    }

    public void resolveAdapter(Object adUnit, AdInfo2 info, String initialPayload) {
        // Follows fallback payloads at most five times. Each hop releases the previous adapter and
        // sets the network SDK to NONE, so AdapterFactory2 resolves it again. If every adapter reports a fallback, five are created
        // and the fifth remains in adResponse.
        int maxRecursions = 5;
        BaseAdapter3 response;
        String payload = initialPayload;

        for (int i = 1; i <= maxRecursions; i++) {
            releaseResponse();
            response = AdapterFactory2.INSTANCE.createAdapter(createNetworkParams(adUnit, info, payload));
            adResponse = response;
            if (response != null && response.hasFallback()) {
                info.setAdNetworkSdk(AdSdk.NONE);
                payload = adResponse.getFallbackPayload();
            } else {
                break;
            }
        }
    }

    public final AdResult processBlockRules(JSONObject json) throws JSONException {
        // Each call builds a fresh result, and the adResult field only receives it through merge.
        AdResult adResult = new AdResult(AdStateResult.UNKNOWN);
        JSONObject adMeta = adData.parseMeta(adResponse.getMeta());
        Set<BlockRule> rules = eventTracker.parse(adMeta);
        rules.addAll(parseBlockRules(adObject, json));
        // With no rules, the ad is VERIFIED. Otherwise each rule can raise the state and adds its
        // reason. BLOCK_AND_SEND and REPORT_AND_SEND rules are also reported through dataLoader,
        // as blocking or not, while any other action only affects the state. For example, a single
        // REPORT_AND_SEND rule leaves blockedReasons empty. In that case onVerified fires, then
        // onBlocked with an empty blocked set and one reported reason.
        if (rules.isEmpty()) {
            adResult.changeAdStateIfNeeded(AdStateResult.VERIFIED);
            this.adResult.merge(adResult);
            resultTracker.onVerified(adObject, AdFormat.NATIVE, adWrapper.getAdSdk(), placement, timer, adListener);
        } else {
            Set<AdBlockReason> blockedReasons = new HashSet<>();
            Set<AdBlockReason> reportedReasons = new HashSet<>();
            for (BlockRule rule : rules) {
                adResult.changeAdStateIfNeeded(rule.getAdState());
                adResult.blockReasons.add(rule.getBlockReason());
                switch (rule.getAction(false)) {
                    case BLOCK_AND_SEND:
                        blockedReasons.add(rule.getBlockReason());
                        dataLoader.report(adObject, json, rule, true, false);
                        break;
                    case REPORT_AND_SEND:
                        reportedReasons.add(rule.getBlockReason());
                        dataLoader.report(adObject, json, rule, false, false);
                        break;
                    default:
                        break;
                }
            }
            if (blockedReasons.isEmpty()) {
                resultTracker.onVerified(adObject, AdFormat.NATIVE, adWrapper.getAdSdk(), placement, timer, adListener);
            }
            // onBlocked is called whenever any rule exists, even when nothing blocks.
            resultTracker.onBlocked(adObject,
                    adFormat, adWrapper.getAdSdk(), adWrapper.getPayload(adObject),
                    adWrapper.getAdUnitId(), adListener,
                    null, blockedReasons, reportedReasons);

            this.adResult.merge(adResult);
        }
        return adResult;
    }

    @Override
    public AdResult verify() {
        // Both results restart from UNKNOWN. Any exception is logged and leaves finalResult
        // UNKNOWN, and release runs either way.
        adResult = new AdResult(AdStateResult.UNKNOWN);
        AdResult finalResult = new AdResult(AdStateResult.UNKNOWN);
        try {
            JSONObject json = loadAndProcess();
            finalResult = processBlockRules(json);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        release();
        // Returns this call's result rather than the merged field.
        return finalResult;
    }

    @Override
    public void onAdShown() {
        adWrapper.onAdShown();
        if (dataLoader != null) {
            dataLoader.onAdShown();
        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void release() {
        // The loader and wrapper are released before the fields are dropped, and the response
        // adapter is released last through releaseResponse.
        if (dataLoader != null) {
            dataLoader.release();
        }
        if (adWrapper != null) {
            adWrapper.release();
        }
        adObject = null;
        bidding = null;
        eventTracker = null;
        adListener = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        adResult.releaseResources();
        enricher = null;
        adData = null;
        releaseResponse();
    }

    @NonNull
    public AdNetworkParams createNetworkParams(@NonNull Object subAd, @NonNull AdInfo2 adInfo, @NonNull String payload) {
        // Every adapter created gets the shared resultTracker and owner, plus the current listener
        // and bidding, which are null after release.
        AdNetworkParams params = new AdNetworkParams(resultTracker, adInfo, subAd, owner,
                adListener,
                null, bidding);
        params.setPayload(payload);
        return params;
    }

    @NonNull
    public final Set<BlockRule> parseBlockRules(@NonNull T ad, @Nullable JSONObject json) {
        Set<BlockRule> rules;
        // A missing JSON, or one that fails to parse, yields an empty set, so processing continues
        // with the meta rules alone.
        if (json == null) {
            rules = new HashSet<>();
        } else {
            try {
                rules = eventTracker.parse(JsonHelper.normalize(json));
            } catch (JSONException e) {
                rules = new HashSet<>();
            }
        }
        return rules;
    }
}
