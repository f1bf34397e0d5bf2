// Stand-in for a shrunk runnable of Firebase Auth (firebase-auth is not served; the shrunk build files it under this
// package): kind 11 tells one auth-state listener through the callback.
package com.unity3d.services.ads;

import Wb.AuthResultCallback;

public class a_2 implements Runnable {
    private final int kind;
    private final Object listener;
    private final Object callback;

    public a_2(int kind, Object listener, Object callback) { this.kind = kind; this.listener = listener; this.callback = callback; }

    @Override public void run() {
        if (kind == 11) ((AuthResultCallback) callback).notify(listener);
    }
}
