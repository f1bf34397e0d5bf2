// Stand-in for a Criteo publisher SDK internal as the shrunk build names it (criteo-publisher-sdk is not served): a
// banner's loader: b sets its state (1 loaded, 2 failed), a keeps the display url it is to load.
package com.criteo.publisher;

public class g_2 {
    public int state;
    public String displayUrl;

    public void b(int state) {
        this.state = state;
    }

    public void a(String displayUrl) {
        this.displayUrl = displayUrl;
    }
}
