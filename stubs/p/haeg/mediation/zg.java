// Stand-in for the ad-quality SDK's internal WebView ad watcher zg (not served): each step the app's dispatchers
// defer keeps what it is handed (the flag, the last script answer, the WebView and its value), and counts as run;
// its set receiver b keeps the set.
package p.haeg.mediation;

import android.webkit.WebView;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class zg {
    public boolean enabled;
    public String value;
    public WebView webView;
    public int webViewValue;
    public AtomicBoolean done;
    public int steps;

    /** Its set receiver: b(receiver, set) keeps the set handed. */
    public static class b {
        public Set set;

        public static void b(b receiver, Set set) {
            receiver.set = set;
        }
    }

    public void a(String value) {
        this.value = value;
        steps++;
    }

    public void g() {
        steps++;
    }

    public static void x(zg owner, boolean enabled) {
        owner.enabled = enabled;
        owner.steps++;
    }

    public static void y(zg owner, String value) {
        owner.a(value);
    }

    public static void z(zg owner, String value) {
        owner.a(value);
    }

    public static void B(zg owner, AtomicBoolean done, String value) {
        owner.done = done;
        owner.a(value);
    }

    public static void D(zg owner, AtomicBoolean done) {
        owner.done = done;
        owner.steps++;
    }

    public static void C(zg owner, WebView webView, int value) {
        owner.webView = webView;
        owner.webViewValue = value;
        owner.steps++;
    }

    public static void E(zg owner, WebView webView, int value) {
        C(owner, webView, value);
    }

    public static void A(zg owner) { owner.g(); }

    public static void q(zg owner) { owner.g(); }

    public static void w(zg owner) { owner.g(); }

    public static void o(zg owner) { owner.g(); }

    public static void n(zg owner) { owner.g(); }

    public static void s(zg owner) { owner.g(); }

    public static void m(zg owner) { owner.g(); }

    public static void v(zg owner) { owner.g(); }
}
