// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// a key of a pending-request tracker.
package com.tappx.a;

public class u6_2 {}
