// Stand-in for an internal interface of the Tappx SDK as the shrunk build names it (tappx-sdk is not served):
// a callback without arguments.
package com.tappx.a;

public interface o1_2 {
    void a();
}
