package p.haeg.mediation

/** AdMob's rewarded-interstitial settings, as the AdMob adapter names them: its "rewardedinterstitial" section. */
internal typealias AdmobRewardedInterstitialConfig = RewardedInterstitialConfig
