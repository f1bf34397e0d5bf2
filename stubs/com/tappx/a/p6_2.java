// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// a load error.
package com.tappx.a;

public class p6_2 {}
