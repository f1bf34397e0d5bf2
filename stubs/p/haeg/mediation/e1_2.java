// Stand-in for the ad-quality SDK's internal class e1_2 (not served): t(owner, payload, webView), g(owner, listener) keep what each is handed.
package p.haeg.mediation;

import android.view.TextureView;
import android.webkit.WebView;

public class e1_2 {
    public Object payload;
    public WebView webView;
    public TextureView.SurfaceTextureListener listener;

    public static void t(e1_2 owner, Object payload, WebView webView) {
        owner.payload = payload;
        owner.webView = webView;
    }

    public static void g(e1_2 owner, TextureView.SurfaceTextureListener listener) {
        owner.listener = listener;
    }
}
