// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): a deserializer (JsonDeserializer); a(tree, type) gives the value of the tree read.
package com.bykv.vk.openvk.preload.a;

public interface h_2<T> {
    T a(Object tree, Class<?> type);
}
