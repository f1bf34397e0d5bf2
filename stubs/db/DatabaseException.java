// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the database's error.
package db;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) { super(message); }
}
