// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served):
// a VAST request for one app key and endpoint, slot position and size, built by its generator.
package com.tappx.a;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;
import com.tappx.sdk.android.vastgenerator.TappxVideoPosition;

public class D_2 extends TappxVastGeneratorRequest {
    public final x9_2 generator;
    public final String appKey;
    public final String endpoint;
    public final TappxVideoPosition position;
    public final int width;
    public final int height;

    public D_2(x9_2 generator, String appKey, String endpoint, TappxVideoPosition position, int width, int height) {
        this.generator = generator;
        this.appKey = appKey;
        this.endpoint = endpoint;
        this.position = position;
        this.width = width;
        this.height = height;
    }
}
