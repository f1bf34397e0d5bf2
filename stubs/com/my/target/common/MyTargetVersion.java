// Stand-in for the myTarget SDK (com.my.target, not served): the version class the ad-quality SDK looks for.
package com.my.target.common;

/** The myTarget SDK's version. */
public final class MyTargetVersion {
    public static final String VERSION = "5.20.0";

    private MyTargetVersion() {
    }
}
