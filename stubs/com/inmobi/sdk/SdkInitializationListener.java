// Stand-in for the InMobi SDK's initialisation listener (not served by Maven Central): told when
// initialisation ends, with null on success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
