// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): the reasons an ad fails.
package com.tappx.sdk.android;

public enum TappxAdError { UNSPECIFIED, NO_FILL, NETWORK_ERROR }
