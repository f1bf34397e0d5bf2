// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served);
// an ad loader: a(loader, html) takes loaded markup, b(loader, error) a failure.
package com.tappx.a;

public class a9_2 {
    public String markup;
    public p6_2 failure;

    public static void a(a9_2 loader, String markup) { loader.markup = markup; }
    public static void b(a9_2 loader, p6_2 error) { loader.failure = error; }
}
