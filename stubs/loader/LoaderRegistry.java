// Stand-in for Glide's MultiModelLoaderFactory as the shrunk build names it (the served Glide names it and its members
// otherwise): the registry a loader factory builds other loaders from.
package loader;

public class LoaderRegistry {
}
