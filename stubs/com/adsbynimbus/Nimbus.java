// Stand-in for the Nimbus SDK (com.adsbynimbus), which Maven Central does not serve: its version field.
package com.adsbynimbus;

public final class Nimbus {
    public static final String version = "2.26.0";
}
