// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): where in the content a video ad plays.
package com.tappx.sdk.android.vastgenerator;

public enum TappxVideoPosition { PRE_ROLL, MID_ROLL, POST_ROLL }
