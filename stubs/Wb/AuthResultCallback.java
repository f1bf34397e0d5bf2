// Stand-in for Firebase Auth (firebase-auth is not served): tells one auth-state listener of a change.
package Wb;

public interface AuthResultCallback {
    void notify(Object listener);
}
