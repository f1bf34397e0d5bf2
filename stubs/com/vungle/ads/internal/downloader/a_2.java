// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served):
// a downloaded asset.
package com.vungle.ads.internal.downloader;

public class a_2 {
}
