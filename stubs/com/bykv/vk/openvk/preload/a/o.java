// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): a serializer (JsonSerializer); a(value, type) gives the tree to write for the value.
package com.bykv.vk.openvk.preload.a;

public interface o<T> {
    Object a(T value, Class<?> type);
}
