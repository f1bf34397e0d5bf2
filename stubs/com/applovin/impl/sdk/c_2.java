// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): b(owner, file, request, listener) hands
// the owner a cached file with the request and listener that go with it; the owner keeps them.
package com.applovin.impl.sdk;

import java.io.File;

public class c_2 {
    public File file;
    public c_3 request;
    public a_2 listener;

    public static void b(c_2 owner, File file, c_3 request, a_2 listener) {
        owner.file = file;
        owner.request = request;
        owner.listener = listener;
    }

    public static class c_3 {
    }

    public interface a_2 {
    }
}
