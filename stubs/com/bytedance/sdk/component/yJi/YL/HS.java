// Stand-in for a Pangle SDK internal as the shrunk build names it (pag-sdk is not served): a network response,
// here over an OkHttp response: Ia() successful, PoC() status code, XM() status message, TEb() body.
package com.bytedance.sdk.component.yJi.YL;

import java.io.Closeable;

public class HS implements Closeable {
    private final okhttp3.Response response;

    public HS(okhttp3.Response response) {
        this.response = response;
    }

    public boolean Ia() {
        return response.isSuccessful();
    }

    public int PoC() {
        return response.code();
    }

    public String XM() {
        return response.message();
    }

    public GLz TEb() {
        okhttp3.ResponseBody body = response.body();
        return body == null ? null : new GLz(body);
    }

    @Override
    public void close() {
        response.close();
    }
}
