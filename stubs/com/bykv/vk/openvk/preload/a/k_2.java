// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): the JSON null (JsonNull).
package com.bykv.vk.openvk.preload.a;

public final class k_2 {
    public static final k_2 INSTANCE = new k_2();
}
