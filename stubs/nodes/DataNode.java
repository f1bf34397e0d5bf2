// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): a node of data; getValue gives its plain value.
package nodes;

public class DataNode {
    public final Object value;

    public DataNode(Object value) { this.value = value; }

    public Object getValue(boolean exportFormat) { return value; }
}
