// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): the debug-settings type the
// app passes (always null) to ConsentRequestParameters.Builder.
package com.google.android.ump;

public final class ConsentDebugSettings {
}
