package com.appharbr.sdk.engine.mediators.levelplay.rewarded

/** The publisher's handle on one LevelPlay (IronSource) rewarded-video placement; an empty id means the default placement. */
class IronsourceRewardedAd(val placementId: String?)
