// Stand-in for the ad-quality SDK's internal class lc_2 (not served): g(owner, listener) keeps what it is handed.
package p.haeg.mediation;

import android.view.TextureView;

public class lc_2 {
    public TextureView.SurfaceTextureListener listener;

    public static void g(lc_2 owner, TextureView.SurfaceTextureListener listener) {
        owner.listener = listener;
    }
}
