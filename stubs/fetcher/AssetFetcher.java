// Stand-in for Glide's AssetPathFetcher as the shrunk build names it (the served Glide names it otherwise): the
// fetcher of one asset file, as a file descriptor (kind 0) or a stream (kind 1).
package fetcher;

import android.content.res.AssetManager;

public class AssetFetcher implements Fetcher {
    public final AssetManager assetManager;
    public final String assetPath;
    public final int kind;

    public AssetFetcher(AssetManager assetManager, String assetPath, int kind) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
        this.kind = kind;
    }
}
