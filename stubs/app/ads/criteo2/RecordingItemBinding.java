// Stand-in for the Criteo publisher SDK (not served by Maven Central): the interstitial's event controller: it holds
// the ad and its listener (weakly) and hands each state change to InterstitialStateNotifier.
package app.ads.criteo2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class RecordingItemBinding {
    public final Object interstitial;
    public final Object listenerReference;
    private final Executor executor;
    /** Where the same shrunk name serves emoji2's metadata repository: the trie root. */
    public Object root;

    public RecordingItemBinding(Object interstitial, Object listener, Executor executor) {
        this.interstitial = interstitial;
        this.listenerReference = new WeakReference<>(listener);
        this.executor = executor;
    }

    public void notifyState(int state) {
        executor.execute(new InterstitialStateNotifier(this, state));
    }
}
