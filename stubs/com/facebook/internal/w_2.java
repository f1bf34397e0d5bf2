// Stand-in for a shrunk static helper that the build files under com.facebook.internal (no Facebook SDK release has
// it): B(device) names the type of an audio input device; v(context) gives the app's name; u, x and C map an APS
// ad format to and from its size; k(rules) reads the advanced-matching rules of the app settings into
// focus.RuleRegistry.
package com.facebook.internal;

import android.content.Context;
import android.media.AudioDeviceInfo;

import apsformats.ApsAdFormat;
import com.amazon.device.ads.AdType;
import focus.RuleRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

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

    /** The display format of that size; a size no format has falls back to a banner. */
    public static ApsAdFormat u(int height, int width, AdType adType) {
        for (ApsAdFormat format : ApsAdFormat.values()) {
            if (format.width == width && format.height == height) {
                return format;
            }
        }
        return ApsAdFormat.BANNER;
    }

    public static int x(ApsAdFormat format) {
        return format.width;
    }

    public static int C(ApsAdFormat format) {
        return format.height;
    }

    // Each field names an object whose "k" lists its key words (comma-separated) and whose "v" is its value rule;
    // fields without key words are skipped.
    public static void k(JSONObject rules) {
        List<RuleRegistry.Rule> read = new ArrayList<>();
        Iterator<String> names = rules.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONObject rule = rules.optJSONObject(name);
            if (rule == null || rule.optString("k").isEmpty()) continue;
            read.add(new RuleRegistry.Rule(name, Arrays.asList(rule.optString("k").split(",")), rule.optString("v")));
        }
        RuleRegistry.entries().addAll(read);
    }
}
