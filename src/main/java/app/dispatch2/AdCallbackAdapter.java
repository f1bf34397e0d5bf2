/*
 * Packs an owner object, a payload and an integer kind into one jr callback, so a single class can
 * stand for thirteen different handlers. When a(Object) is called, the kind picks a static method
 * on one of the mediation types. The stored owner and payload, cast to the types that branch
 * expects, are passed to it along with the incoming argument. The fields are final and set once in
 * the constructor, so the branch is fixed for the object's life.
 */
package app.dispatch2;

import android.webkit.WebView;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import p.haeg.mediation.ad_2;
import p.haeg.mediation.be_2;
import p.haeg.mediation.e1_2;
import p.haeg.mediation.g1_2;
import p.haeg.mediation.g6_2;
import p.haeg.mediation.jr;
import p.haeg.mediation.kc_2;
import p.haeg.mediation.n1_2;
import p.haeg.mediation.oc_2;
import p.haeg.mediation.qo;
import p.haeg.mediation.sr;
import p.haeg.mediation.ug;
import p.haeg.mediation.vg;
import p.haeg.mediation.yg;

public final class AdCallbackAdapter implements jr {
    /**
     * Second argument in every branch. It is cast to RewardedAd for kinds 0 and 6, InterstitialAd
     * for 3, AdManagerInterstitialAd for 7, RefGenericConfigAdNetworksDetails for 8, and MaxAd for
     * 10, 11 and any unlisted kind; otherwise it is left as Object.
     */
    public final Object payload;
    public final int kind;
    public final Object owner;

    @Override // p.haeg.w.jr
    public final void a(Object obj) {
        // The incoming object is cast to WebView for kinds 1, 2, 4, 5, 8 and 9 and passed uncast
        // for the rest; a mismatched owner, payload or argument throws ClassCastException before
        // the handler runs. Example: kind 8 with a RefGenericConfigAdNetworksDetails payload calls
        // qo.a.a(owner, payload, webView).
        switch (this.kind) {
            case 0:
                ad_2.E((ad_2) this.owner, (RewardedAd) this.payload, obj);
                return;
            case 1:
                be_2.g((be_2) this.owner, this.payload, (WebView) obj);
                return;
            case 2:
                e1_2.t((e1_2) this.owner, this.payload, (WebView) obj);
                return;
            case 3:
                g1_2.a.c((g1_2.a) this.owner, (InterstitialAd) this.payload, obj);
                return;
            case 4:
                g6_2.a((g6_2) this.owner, this.payload, (WebView) obj);
                return;
            case 5:
                kc_2.g((kc_2) this.owner, this.payload, (WebView) obj);
                return;
            case 6:
                n1_2.a.b((n1_2.a) this.owner, (RewardedAd) this.payload, obj);
                return;
            case 7:
                oc_2.x((oc_2) this.owner, (AdManagerInterstitialAd) this.payload, obj);
                return;
            case 8:
                qo.a.a((qo) this.owner, (RefGenericConfigAdNetworksDetails) this.payload, (WebView) obj);
                return;
            case 9:
                sr.g((sr) this.owner, this.payload, (WebView) obj);
                return;
            case 10:
                ug.a.b((ug.a) this.owner, (MaxAd) this.payload, obj);
                return;
            case 11:
                vg.a.d((vg.a) this.owner, (MaxAd) this.payload, obj);
                return;
            default:
                yg.a.b((yg.a) this.owner, (MaxAd) this.payload, obj);
                return;
        }
    }

    /**
     * Owner and payload are both Object, so the compiler cannot catch a swap; the casts in a() are
     * the only check.
     */
    public AdCallbackAdapter(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
