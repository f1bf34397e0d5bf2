// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the client's logger settings passed to the connection.
package client;

public class ClientState {
}
