// Stand-in for Facebook Audience Network's media view (the SDK is not used here): a frame layout holding the
// implementation parts that app.tasks.TaskDispatcher's kind 5 replaces; the stand-in part shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public static class Api {
        public void initialize(ConstructorParams params, MediaView view) {}
    }

    public static final class ConstructorParams {
        private final Context context;

        public ConstructorParams(Context context) { this.context = context; }

        public Context getContext() { return context; }
    }

    public Object mAdComponentViewApi;
    public Api mMediaViewApi;
    public final ConstructorParams mConstructorParams;

    public MediaView(Context context) {
        super(context);
        mConstructorParams = new ConstructorParams(context);
    }

    public void attachAdComponentViewApi(Object api) { mAdComponentViewApi = api; }
}
