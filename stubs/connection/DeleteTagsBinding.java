// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): a callback of the connection layer: target is what it reports to
// (the session settings for a websocket listener); errors it is given are kept in lastError.
package connection;

public class DeleteTagsBinding {
    public final int kind;
    public Object target;
    public Object first;
    public Object second;
    public boolean flag;
    public Throwable lastError;

    public DeleteTagsBinding(Object target, Object first, boolean flag, int kind) {
        this.target = target;
        this.first = first;
        this.flag = flag;
        this.kind = kind;
    }

    public DeleteTagsBinding(int kind, Object target, Object first) {
        this.kind = kind;
        this.target = target;
        this.first = first;
    }

    public void onError(Throwable error) { lastError = error; }
}
