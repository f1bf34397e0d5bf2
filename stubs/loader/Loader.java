// Stand-in for Glide's ModelLoader as the shrunk build names it (the served Glide names it and its members
// otherwise): turns a model into data a fetcher loads.
package loader;

public interface Loader {
}
