// Stand-in for a shrunk static helper that the build files under com.facebook.internal (no Facebook SDK release has
// it): B(device) names the type of an audio input device; v(context) gives the app's name.
package com.facebook.internal;

import android.content.Context;
import android.media.AudioDeviceInfo;

public final class w_2 {
    private w_2() {}

    public static String v(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String B(AudioDeviceInfo device) {
        switch (device.getType()) {
            case AudioDeviceInfo.TYPE_BUILTIN_MIC: return "BUILTIN_MIC";
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO: return "BLUETOOTH_SCO";
            case AudioDeviceInfo.TYPE_WIRED_HEADSET: return "WIRED_HEADSET";
            case AudioDeviceInfo.TYPE_USB_DEVICE: return "USB_DEVICE";
            case AudioDeviceInfo.TYPE_USB_HEADSET: return "USB_HEADSET";
            case AudioDeviceInfo.TYPE_TELEPHONY: return "TELEPHONY";
            default: return "TYPE_" + device.getType();
        }
    }
}
