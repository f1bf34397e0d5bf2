// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): a factory of type adapters (TypeAdapterFactory).
package com.bykv.vk.openvk.preload.a;

public interface s_2 {
}
