package com.appharbr.sdk;

/** The SDK's resources, which live in the app's resource table (as the build does for every library's R). */
public final class R {
    public static final class string extends com.garlano.transcribeapp.R.string {}
    public static final class drawable extends com.garlano.transcribeapp.R.drawable {}
    public static final class layout extends com.garlano.transcribeapp.R.layout {}
    public static final class id extends com.garlano.transcribeapp.R.id {}
}
