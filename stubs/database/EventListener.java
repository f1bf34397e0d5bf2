// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the listen provider a sync
// tree asks to start listening to a query (with its tag, hash provider and completion listener) and to stop.
package database;

import event.QuerySpec;

public interface EventListener {
    void sendRequest(QuerySpec query, EventTarget tag, Registration hashProvider, Registration onComplete);

    void onMessage(QuerySpec query);
}
