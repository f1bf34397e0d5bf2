// Stand-in for a Pangle SDK internal as the shrunk build names it (pag-sdk is not served): the callback of an
// asynchronous network call, told of a transport failure or of the response.
package com.bytedance.sdk.component.yJi.YL;

import java.io.IOException;

public interface PoC {
    void YL(yJi_2 call, IOException e);

    void YL(yJi_2 call, HS response);
}
