// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): a user write restored from persistence: an overwrite or a merge at path.
package core;

import nodes.DataNode;

public class PersistedWrite {
    public final long writeId;
    public final DataPath path;
    public final DataNode overwrite;
    public final MergeData merge;

    public PersistedWrite(long writeId, DataPath path, DataNode overwrite, MergeData merge) {
        this.writeId = writeId;
        this.path = path;
        this.overwrite = overwrite;
        this.merge = merge;
    }

    public boolean isOverwrite() { return overwrite != null; }

    public DataNode getOverwrite() { return overwrite; }

    public MergeData getMerge() { return merge; }
}
