// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// the VAST generator: a(g) builds the VAST document of a request, b(g) posts work to the main thread.
package com.tappx.a;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;

public class x9_2 {
    public interface Builder { String b(TappxVastGeneratorRequest request); }
    public interface Poster { void b(Runnable runnable); }

    private final Builder builder;
    private final Poster poster;

    public x9_2(Builder builder, Poster poster) { this.builder = builder; this.poster = poster; }

    public static Builder a(x9_2 g) { return g.builder; }
    public static Poster b(x9_2 g) { return g.poster; }
}
