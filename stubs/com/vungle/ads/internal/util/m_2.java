// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served): the
// path provider a load writes its assets under.
package com.vungle.ads.internal.util;

public class m_2 {
}
