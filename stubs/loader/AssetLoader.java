// Stand-in for Glide's AssetUriLoader as the shrunk build names it (the served Glide names it otherwise): loads files
// of the app's assets through the factory that opens their fetchers.
package loader;

import android.content.res.AssetManager;

public class AssetLoader implements Loader {
    public final int kind;
    public final AssetManager assetManager;
    public final AssetSourceFactory factory;

    public AssetLoader(int kind, AssetManager assetManager, AssetSourceFactory factory) {
        this.kind = kind;
        this.assetManager = assetManager;
        this.factory = factory;
    }
}
