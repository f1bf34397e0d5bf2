// Stand-in for Facebook Audience Network's dynamic loader (the SDK loads its implementation at run time; not
// used here): the loader makes the stand-in media view part.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import com.facebook.ads.MediaView;

public final class DynamicLoaderFactory {
    public interface DynamicLoader {
        MediaView.Api createMediaViewApi();
    }

    private DynamicLoaderFactory() {}

    public static DynamicLoader makeLoader(Context context) { return MediaView.Api::new; }
}
