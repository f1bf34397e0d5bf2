// Stand-in for the Amazon APS SDK's AdType (not served by Maven Central): the kind of ad a slot asks for.
package com.amazon.device.ads;

public enum AdType {
    DISPLAY
}
