// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): makes a VAST request for a slot position and size.
package com.tappx.sdk.android.vastgenerator;

public interface TappxVastGeneratorRequestInitializer {
    TappxVastGeneratorRequest init(TappxVideoPosition position, int width, int height);
}
