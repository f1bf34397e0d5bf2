// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): a JSON writer (JsonWriter), wrapping Gson's; h() writes null.
package com.bykv.vk.openvk.preload.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class c_2 {
    public final JsonWriter writer;

    public c_2(JsonWriter writer) {
        this.writer = writer;
    }

    public c_2 h() throws IOException {
        writer.nullValue();
        return this;
    }
}
