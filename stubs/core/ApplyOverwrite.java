// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): applies a restored overwrite locally inside a persistence transaction.
package core;

import java.util.concurrent.Callable;
import nodes.DataNode;
import sync.Wrapper;

public class ApplyOverwrite implements Callable<Object> {
    public final Wrapper wrapper;
    public final DataPath path;
    public final DataNode original;
    public final long writeId;
    public final DataNode resolved;

    public ApplyOverwrite(Wrapper wrapper, DataPath path, DataNode original, long writeId, DataNode resolved) {
        this.wrapper = wrapper;
        this.path = path;
        this.original = original;
        this.writeId = writeId;
        this.resolved = resolved;
    }

    @Override
    public Object call() {
        wrapper.applied.add(this);
        return null;
    }
}
