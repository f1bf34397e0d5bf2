// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served): the
// executor that loads run their off-thread work on.
package com.vungle.ads.internal.executor;

public class e_2 {
}
