// Stand-in for Glide's UriLoader.LocalUriFetcherFactory as the shrunk build names it (the served Glide names it
// and its members otherwise): opens a data fetcher for a local content or file uri.
package loader;

import android.net.Uri;
import fetcher.Fetcher;

public interface UriSourceFactory {
    Fetcher openUri(Uri uri);
}
