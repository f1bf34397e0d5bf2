// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): a type adapter (TypeAdapter): a(reader) reads a value, a(writer, value) writes one.
package com.bykv.vk.openvk.preload.a;

import java.io.IOException;

public abstract class r_2<T> {
    public abstract T a(com.bykv.vk.openvk.preload.a.d.a_2 reader) throws IOException;

    public abstract void a(com.bykv.vk.openvk.preload.a.d.c_2 writer, T value) throws IOException;
}
