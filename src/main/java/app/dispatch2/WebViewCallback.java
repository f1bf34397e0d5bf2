/*
 * jr callback that routes the object it receives to one of sixteen handlers, each bound to a
 * different target type. The target is stored as Object together with a kind. a(Object) casts both
 * the target and the received object to the types that kind expects, then calls the matching
 * method. Depending on the kind, the received object is treated as a WebView, a Set or a
 * TextureView.SurfaceTextureListener, or is passed uncast.
 */
package app.dispatch2;

import android.view.TextureView;
import android.webkit.WebView;

import java.util.Set;

import p.haeg.mediation.a6_2;
import p.haeg.mediation.ac_2;
import p.haeg.mediation.an;
import p.haeg.mediation.b1_2;
import p.haeg.mediation.e1_2;
import p.haeg.mediation.h5_2;
import p.haeg.mediation.ic_2;
import p.haeg.mediation.jn;
import p.haeg.mediation.jr;
import p.haeg.mediation.l1_2;
import p.haeg.mediation.lc_2;
import p.haeg.mediation.lf;
import p.haeg.mediation.ru;
import p.haeg.mediation.sr;
import p.haeg.mediation.t7_2;
import p.haeg.mediation.vb_2;
import p.haeg.mediation.zg;

public final class WebViewCallback implements jr {
    /**
     * Must be an instance of the type named in the case for the kind, or zg.b for any kind outside
     * 0 to 14.
     */
    public final Object target;
    public final int kind;

    @Override // p.haeg.w.jr
    public final void a(Object obj) {
        // The incoming object must match the kind, or the cast throws ClassCastException before
        // the target is reached. Kinds 3, 6 and 13 pass it on uncast. A kind below 0 or above 14
        // lands in the default branch, which casts the target to zg.b.
        switch (this.kind) {
            case 0:
                // Kinds 0, 1, 5, 8, 10, 11 and 14 take a WebView.
                a6_2.a((a6_2) this.target, (WebView) obj);
                return;
            case 1:
                ac_2.a((ac_2) this.target, (WebView) obj);
                return;
            case 2:
                // Kinds 2, 7 and 12, and the default branch, take a Set.
                an.a((an) this.target, (Set) obj);
                return;
            case 3:
                b1_2.x((b1_2) this.target, obj);
                return;
            case 4:
                // Kinds 4 and 9 take a TextureView.SurfaceTextureListener.
                e1_2.g((e1_2) this.target, (TextureView.SurfaceTextureListener) obj);
                return;
            case 5:
                h5_2.a((h5_2) this.target, (WebView) obj);
                return;
            case 6:
                ic_2.y((ic_2) this.target, obj);
                return;
            case 7:
                jn.a((jn) this.target, (Set) obj);
                return;
            case 8:
                l1_2.a((l1_2) this.target, (WebView) obj);
                return;
            case 9:
                lc_2.g((lc_2) this.target, (TextureView.SurfaceTextureListener) obj);
                return;
            case 10:
                ((lf) this.target).a((WebView) obj);
                return;
            case 11:
                ru.a((ru) this.target, (WebView) obj);
                return;
            case 12:
                sr.a((sr) this.target, (Set) obj);
                return;
            case 13:
                t7_2.b((t7_2) this.target, obj);
                return;
            case 14:
                vb_2.g((vb_2) this.target, (WebView) obj);
                return;
            default:
                zg.b.b((zg.b) this.target, (Set) obj);
                return;
        }
    }

    /**
     * The kind is not validated, so an unknown value is accepted and later routes to the default
     * branch.
     */
    public WebViewCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
