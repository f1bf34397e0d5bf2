// Stand-in for Gson as the Pangle SDK shades and shrinks it (not served by Maven Central): the Gson instance (Gson); a(skipPast, type) gives
// the adapter Gson itself has for the type, over the wrapped reader and writer.
package com.bykv.vk.openvk.preload.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class d_2 {
    private final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public <T> r_2<T> a(s_2 skipPast, com.bykv.vk.openvk.preload.a.c.a_2<T> type) {
        final TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(type.b());
        return new r_2<T>() {
            @Override
            public T a(com.bykv.vk.openvk.preload.a.d.a_2 reader) throws IOException {
                return adapter.read(reader.reader);
            }

            @Override
            public void a(com.bykv.vk.openvk.preload.a.d.c_2 writer, T value) throws IOException {
                adapter.write(writer.writer, value);
            }
        };
    }
}
