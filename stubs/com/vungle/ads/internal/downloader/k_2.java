// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served): the
// asset downloader of a load.
package com.vungle.ads.internal.downloader;

public class k_2 {
}
