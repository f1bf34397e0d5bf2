// Stand-in for facebook-core's feature check callback under the shrunk build's name: d(enabled) is told whether the
// feature it waited for is on.
package com.facebook.internal;

public interface h_2 {
    void d(boolean enabled);
}
