// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): a JSON reader (JsonReader), wrapping Gson's.
package com.bykv.vk.openvk.preload.a.d;

import com.google.gson.stream.JsonReader;

public final class a_2 {
    public final JsonReader reader;

    public a_2(JsonReader reader) {
        this.reader = reader;
    }
}
