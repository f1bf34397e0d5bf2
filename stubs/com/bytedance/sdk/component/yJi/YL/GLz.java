// Stand-in for a Pangle SDK internal as the shrunk build names it (pag-sdk is not served): a response body, here
// over an OkHttp body: YL() content length, PoC() the byte stream.
package com.bytedance.sdk.component.yJi.YL;

import java.io.Closeable;
import java.io.InputStream;

public class GLz implements Closeable {
    private final okhttp3.ResponseBody body;

    public GLz(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public long YL() {
        return body.contentLength();
    }

    public InputStream PoC() {
        return body.byteStream();
    }

    @Override
    public void close() {
        body.close();
    }
}
