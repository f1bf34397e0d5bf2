// Stand-in for Glide's AssetUriLoader.AssetFetcherFactory as the shrunk build names it (the served Glide names it
// and its members otherwise): opens a data fetcher for one file of the app's assets.
package loader;

import android.content.res.AssetManager;
import fetcher.Fetcher;

public interface AssetSourceFactory {
    Fetcher openAsset(AssetManager assetManager, String assetPath);
}
