// Stand-in for Glide's LocalUriFetcher as the shrunk build names it (the served Glide names it otherwise): the
// fetcher of one local uri through a content resolver, as a stream (kind 0) or a file descriptor (kind 1).
package fetcher;

import android.content.ContentResolver;
import android.net.Uri;

public class UriFetcher implements Fetcher {
    public final ContentResolver contentResolver;
    public final Uri uri;
    public final int kind;

    public UriFetcher(ContentResolver contentResolver, Uri uri, int kind) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.kind = kind;
    }
}
