// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): an ad request.
package com.tappx.sdk.android;

public class AdRequest {}
