// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk, not served): only what the ad-quality adapters call.
package com.bytedance.sdk.openadsdk.api.reward;

/** What a rewarded ad gives the user. */
public class PAGRewardItem {
}
