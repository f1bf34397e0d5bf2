/*
 * Wraps a Mintegral rewarded ad. The config is built in static helpers because it is needed as an
 * argument to super, before the instance exists. The helpers list two Mintegral reward activity
 * class names and a MintegralPlayer for JSON responses. The constructor loads the rewarded config
 * and then initializes, and bindAdInfo stores one MintegralRewardedHandler in both adapter and
 * dataContainer. When the activity is displayed, the activity itself is dispatched as player data,
 * and JS extraction runs with the config's JSON settings.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

public class MintegralRewardedAdapter extends BaseAdapter2 {

	/**
	 * Set by loadRewardedAd and passed both to the handler in bindAdInfo and to the JS extraction;
	 * bindAdInfo therefore sees a null config if it runs before loadRewardedAd.
	 */
	public MintegralRewardedConfig rewardedAd;
	/** The rewarded ad as this adapter follows it, with the reader of its JSON data. */
	@Nullable
	public MintegralRewardedHandler adapter;

	public MintegralRewardedAdapter(@NonNull AdNetworkParams adNetworkParams) {
		super(adNetworkParams, createAdapterConfig(adNetworkParams), false);
		loadRewardedAd();
		initialize(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null, null);
	}

	public static AdNetworkConfigWrapper createAdapterConfig(AdNetworkParams adNetworkParams) {
		return new AdNetworkConfigWrapper(new AdNetworkConfig5(new AdNetworkDetails(adNetworkParams.getEventBus(),
				adNetworkParams.getScope(),
				AdSdk.MINTEGRAL,
				CollectionUtils.listOf("com.mbridge.msdk.reward.player.MBRewardVideoActivity", "com.mbridge.msdk.newreward.player.MBRewardVideoActivity"),
				AdFormat.REWARDED,
				adNetworkParams.getMediatorExtraData().getMediationSdk(),
				adNetworkParams.getMediatorExtraData().getAdUnitId(),
				createPlayerOptions(adNetworkParams),
				null)));
	}

	public static AdPlayer createPlayerOptions(AdNetworkParams adNetworkParams) {
		// Uses AdResponseType.JSON with the MINTEGRAL_REWARDED_PLAYER cache type and runs on the
		// IO and Main dispatchers.
		return new MintegralPlayer(new PlayerParams(AdSdk.MINTEGRAL, AdFormat.REWARDED, AdResponseType.JSON, adNetworkParams.getScope(), AdCacheType.MINTEGRAL_REWARDED_PLAYER, Dispatchers.getIO(), Dispatchers.getMain(), AdCacheType.MINTEGRAL_REWARDED_PLAYER.toString(), PlayerConfigOwner.AD, null));
	}

	@Override
	public void bindAdInfo(Object mediationParams, AdInfo2 adInfo) {
		dataContainer = adapter = new MintegralRewardedHandler(mediationParams, getSdkClassNames(), adInfo, rewardedAd, getEventDispatcher());
	}

	@Nullable
	public JSONObject getJsonData(@NonNull Object adObject) {
		// adObject is ignored. The handler's extracted data is cast to JSONObject, and null data
		// returns null.
		Object data = adapter.getExtractedData().getData();
		return data != null ? (JSONObject) data : null;
	}

	@Nullable
	public Object getAdInfo(@Nullable Object adObject) {
		// Ignores adObject and returns the raw ad the handler holds.
		return adapter != null ? adapter.getAdObject() : null;
	}

	@Override
	public void onAdShown(@Nullable Object adObject) {
		// Does not call the superclass method. handleAdDisplayed handles the event.
		handleAdDisplayed(adObject);
	}

	@Override
	public void onAdActivityDisplayed(@Nullable Activity activity) {
		super.onAdActivityDisplayed(activity);
		if (activity == null) {
			return;
		}
		// The activity object itself is dispatched as player data rather than a listener found
		// inside it.
		getEventDispatcher().dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, activity);
		// Extraction reads the activity under MINTEGRAL_REWARDED_JSON_WEBVIEW with rewardedAd's
		// JSON settings, naming this class and "onAdDisplayed" as the result target.
		getJsExtractor().extract(new JsExtractorParams(getAdParams().getScope(), AdCacheType.MINTEGRAL_REWARDED_JSON_WEBVIEW, activity, rewardedAd.getJsonMD(), this.jsWrapper, MintegralRewardedAdapter.class, "onAdDisplayed", null));
	}

	/**
	 * Returns object unchanged, and command is not used.
	 */
	public @Nullable Object passThrough(@Nullable Object object, @Nullable String command) {
		return object;
	}

	public final void loadRewardedAd() {
		rewardedAd = (MintegralRewardedConfig) AdRegistry.getInstance().getConfig(AdSdk.MINTEGRAL, AdFormat.REWARDED);
	}
}
