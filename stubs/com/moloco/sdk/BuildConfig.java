// Stand-in for the Moloco SDK (com.moloco.sdk), which Maven Central does not serve: its version field.
package com.moloco.sdk;

public final class BuildConfig {
    public static final String SDK_VERSION_NAME = "3.8.0";
}
