// Stand-in for Firebase Realtime Database (not served) under the name the shrunk build gives it: a failed read and
// its error.
package db;

public class DataReader {
    private final Exception error;

    public DataReader(Exception error) { this.error = error; }

    public Exception failure() { return error; }
}
