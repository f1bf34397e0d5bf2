// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// a holder of a weak view reference and the poster that runs its follow-up work.
package com.tappx.a;

import java.lang.ref.WeakReference;

public class h6_2 {
    public interface Poster { void a(Runnable runnable); }

    private WeakReference<?> reference;
    private final Poster poster;

    public h6_2(Poster poster) { this.poster = poster; }

    public static void a(h6_2 holder, WeakReference<?> reference) { holder.reference = reference; }
    public static Poster a(h6_2 holder) { return holder.poster; }
}
