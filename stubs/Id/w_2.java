// Stand-in for the Criteo publisher SDK (not served by Maven Central): the holder of a display URL's creative: state
// a, the html b once fetched, and the display settings c.
package Id;

public final class w_2 {
    public volatile int a;
    public volatile String b;
    public final Object c;

    public w_2(Object c) {
        this.c = c;
    }
}
