// Stand-in for a Pangle SDK internal as the shrunk build names it (pag-sdk is not served): a network call, here
// an OkHttp call.
package com.bytedance.sdk.component.yJi.YL;

public class yJi_2 {
    public final okhttp3.Call call;

    public yJi_2(okhttp3.Call call) {
        this.call = call;
    }
}
