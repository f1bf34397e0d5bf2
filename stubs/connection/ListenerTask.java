// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): an event of a websocket listener run on its executor (kind 0: opened).
package connection;

public class ListenerTask implements Runnable {
    public final DeleteTagsBinding listener;
    public final int kind;

    public ListenerTask(DeleteTagsBinding listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() { listener.flag = kind == 0; }
}
