// Stand-in for Glide's HttpGlideUrlLoader as the shrunk build names it (the served Glide names it otherwise): loads
// urls, with the factory that keeps its model cache.
package model;

import loader.Loader;
import loader.LoaderFactory;

public class CachingLoader implements Loader {
    public final LoaderFactory factory;

    public CachingLoader(LoaderFactory factory) {
        this.factory = factory;
    }
}
