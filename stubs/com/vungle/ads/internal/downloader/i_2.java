// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served):
// a download request.
package com.vungle.ads.internal.downloader;

public class i_2 {
}
