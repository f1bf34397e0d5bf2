// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the repo's address: host, namespace and whether it is secure.
package core;

public class WriteSessionKey {
    public String host;
    public String namespace;
    public boolean secure;
}
