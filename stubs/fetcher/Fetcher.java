// Stand-in for Glide's DataFetcher as the shrunk build names it (the served Glide names it and its members
// otherwise): loads one model's data.
package fetcher;

public interface Fetcher {
}
