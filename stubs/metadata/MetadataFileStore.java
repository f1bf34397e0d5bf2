// Stand-in for a Firebase Crashlytics internal as the shrunk build names it (crashlytics' own metadata
// store is package-private and names its members otherwise): writes a session's custom keys and entry
// list as JSON files beside the session's other files.
package metadata;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;

public final class MetadataFileStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public final FileStore files;

    public MetadataFileStore(FileStore files) {
        this.files = files;
    }

    /** Writes the keys to "keys", or to "internal-keys" when internal. */
    public void writeKeys(String sessionId, Map<String, String> keys, boolean internal) {
        write(files.getSessionFile(sessionId, internal ? "internal-keys" : "keys"), new JSONObject(keys).toString());
    }

    /** Writes the entries to "rollouts-state" as a JSON array. */
    public void writeEntries(String sessionId, List<String> entries) {
        write(files.getSessionFile(sessionId, "rollouts-state"), new JSONArray(entries).toString());
    }

    private static void write(File file, String text) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET)) {
            writer.write(text);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e);
        }
    }
}
