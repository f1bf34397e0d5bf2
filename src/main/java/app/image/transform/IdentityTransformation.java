/*
 * Supplies one shared transformation that does nothing: b returns its w_2 argument unchanged and a
 * adds nothing to the digest.
 */
package app.image.transform;

import android.content.Context;

import java.security.MessageDigest;

import l7.k_2;

import o7.w_2;

public final class IdentityTransformation implements k_2 {
    public static final IdentityTransformation IDENTITY;

    static {
        IDENTITY = new IdentityTransformation();
    }

    @Override
    public final void a(final MessageDigest messageDigest) {
    }

    @Override
    public final w_2 b(final Context context, final w_2 w_2, final int n, final int n2) {
        return w_2;
    }
}
