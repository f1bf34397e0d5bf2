// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the host info of a connection: host, namespace, secure.
package events;

public class EventKey {
    public final String host;
    public final String namespace;
    public final boolean secure;
    public final int kind;

    public EventKey(String host, String namespace, boolean secure, int kind) {
        this.host = host;
        this.namespace = namespace;
        this.secure = secure;
        this.kind = kind;
    }
}
