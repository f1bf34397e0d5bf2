// Stand-in for Glide's ModelLoaderFactory as the shrunk build names it (the served Glide names it and its members
// otherwise): builds a model loader from the registry of loaders, and is told when it is torn down.
package loader;

public interface LoaderFactory {
    Loader createRequest(LoaderRegistry registry);

    void onDetached();
}
