// Stand-in for the Vungle SDK's build-config class (com.vungle.ads), which Maven Central does not serve.
package com.vungle.ads;

public final class F_2 {
    public static final String VERSION_NAME = "7.4.1";
}
