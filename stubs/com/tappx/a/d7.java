// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// a request's response: a the result, c the error, d whether more responses follow; a() is true without error.
package com.tappx.a;

public class d7 {
    public Object a;
    public Exception c;
    public boolean d;

    public boolean a() { return c == null; }
}
