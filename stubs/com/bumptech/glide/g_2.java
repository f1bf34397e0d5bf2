// Stand-in for Glide's request builder as the shrunk build names it (the shrunk members match no Glide release):
// v the model, x whether it is set, w the request listeners; k(options) applies options, g(id) sets the
// placeholder, s(target) starts the load into a target (no image loading here: the target keeps the request).
package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

public class g_2<T> {
    public final Object glide;
    public final Object requestManager;
    public final Class<T> resourceClass;
    public final Object context;
    public Object v;
    public boolean x;
    public List<Object> w;
    public final List<Object> options = new ArrayList<>();
    public int placeholder;
    public Object target;

    public g_2(Object glide, Object requestManager, Class<T> resourceClass, Object context) {
        this.glide = glide; this.requestManager = requestManager; this.resourceClass = resourceClass; this.context = context;
    }

    public g_2<T> k(Object option) { options.add(option); return this; }
    public g_2<T> g(int placeholder) { this.placeholder = placeholder; return this; }
    public Object s(Object target) { this.target = target; return target; }
}
