// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): its stream helper (Streams): a(reader) parses
// the next tree (k_2 for a JSON null), a(tree, writer) writes a tree.
package com.bykv.vk.openvk.preload.geckox.h;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.Streams;

import java.io.IOException;

public final class a_2 {
    private a_2() {
    }

    public static Object a(com.bykv.vk.openvk.preload.a.d.a_2 reader) {
        JsonElement element = JsonParser.parseReader(reader.reader);
        return element.isJsonNull() ? com.bykv.vk.openvk.preload.a.k_2.INSTANCE : element;
    }

    public static void a(Object tree, com.bykv.vk.openvk.preload.a.d.c_2 writer) throws IOException {
        if (tree instanceof JsonElement) {
            Streams.write((JsonElement) tree, writer.writer);
        } else {
            writer.h();
        }
    }
}
