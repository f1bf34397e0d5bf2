// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): a type token (TypeToken); b() gives the raw class.
package com.bykv.vk.openvk.preload.a.c;

public final class a_2<T> {
    private final Class<? super T> rawType;

    public a_2(Class<? super T> rawType) {
        this.rawType = rawType;
    }

    public Class<? super T> b() {
        return rawType;
    }
}
