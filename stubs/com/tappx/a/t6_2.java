// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// a network request: q() tells whether it was cancelled, a(marker) adds a marker, a(response)/a(error)
// delivers, c(tag) finishes it.
package com.tappx.a;

import java.util.ArrayList;
import java.util.List;

public class t6_2 {
    public boolean canceled;
    public final List<String> markers = new ArrayList<>();
    public Object response;
    public Exception error;

    public boolean q() { return canceled; }
    public void a(String marker) { markers.add(marker); }
    public void a(Object response) { this.response = response; }
    public void a(Exception error) { this.error = error; }
    public void c(String tag) { markers.add(tag); }
}
