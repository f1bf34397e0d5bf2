// Stand-in for the Pangle SDK (not served by Maven Central): one video source of a preload model: its URL g,
// its size in bytes c, its flag o, and a() / b() for its resolution and cache key (shrunk names).
package com.bykv.vk.openvk.YL.YL.YL.PoC;

import java.io.Serializable;

public class c_2 implements Serializable {
    public String g;
    public long c;
    public int o;
    private int resolution;
    private String cacheKey;

    public int a() {
        return resolution;
    }

    public String b() {
        return cacheKey;
    }
}
