/*
 * An immutable holder that keeps an OkHttp Request together with the ConnectivityListener that
 * belongs with it, so the two can be passed around as one value.
 */
package net.ixrino;

import okhttp3.Request;

public final class RequestPair{
    public final Request request;
    public final ConnectivityListener listener;

    public RequestPair(Request request, ConnectivityListener listener){
        this.request = request;
        this.listener = listener;
    }
}
