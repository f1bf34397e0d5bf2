// Stand-in for a Firebase Crashlytics internal as the shrunk build names it (crashlytics keeps its user
// metadata under another name, with these fields private): the user id of the session and the store
// its metadata is written to.
package session;

import java.util.concurrent.atomic.AtomicMarkableReference;

import metadata.MetadataFileStore;

public final class EditTagsBinding {
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
    public final MetadataFileStore store;

    public EditTagsBinding(MetadataFileStore store) {
        this.store = store;
    }
}
