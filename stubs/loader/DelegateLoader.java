// Stand-in for Glide's UriLoader as the shrunk build names it (the served Glide names it otherwise): loads local uris
// through the factory that opens their fetchers.
package loader;

public class DelegateLoader implements Loader {
    public final UriSourceFactory factory;

    public DelegateLoader(UriSourceFactory factory) {
        this.factory = factory;
    }
}
