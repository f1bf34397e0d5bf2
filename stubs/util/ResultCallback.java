// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the listener a token
// provider answers with a token or an error message.
package util;

public interface ResultCallback {
    void onSuccess(String token);

    void onError(String error);
}
