// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): a request for a VAST document.
package com.tappx.sdk.android.vastgenerator;

public class TappxVastGeneratorRequest {}
