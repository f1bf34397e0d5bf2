// Stand-in for Glide's Transformation as the shrunk build names it (the served Glide AAR names it
// com.bumptech.glide.load.Transformation): a() adds the transformation to a cache key, b()
// transforms a resource to the given width and height.
package l7;

import android.content.Context;

import java.security.MessageDigest;

import o7.w_2;

public interface k_2 {
    void a(MessageDigest messageDigest);

    w_2 b(Context context, w_2 resource, int outWidth, int outHeight);
}
