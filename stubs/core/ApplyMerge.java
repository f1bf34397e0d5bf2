// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): applies a restored merge locally inside a persistence transaction.
package core;

import java.util.concurrent.Callable;
import sync.Wrapper;

public class ApplyMerge implements Callable<Object> {
    public final Wrapper wrapper;
    public final boolean persist;
    public final DataPath path;
    public final MergeData merge;
    public final long writeId;
    public final MergeData resolved;

    public ApplyMerge(Wrapper wrapper, boolean persist, DataPath path, MergeData merge, long writeId, MergeData resolved) {
        this.wrapper = wrapper;
        this.persist = persist;
        this.path = path;
        this.merge = merge;
        this.writeId = writeId;
        this.resolved = resolved;
    }

    @Override
    public Object call() {
        wrapper.applied.add(this);
        return null;
    }
}
