// Stand-in for Firebase Realtime Database internals (firebase-database is not served): what a repo runs when its
// .info tree is listened to: it posts the .info values at the query's place to the listen provider's query.
// A query spec here names no place, so there is nothing to post; the registration is kept.
package database;

import event.QuerySpec;

public final class WriteHandler implements Runnable {
    public final EventListener provider;
    public final QuerySpec query;
    public final Registration onComplete;

    public WriteHandler(EventListener provider, QuerySpec query, Registration onComplete) {
        this.provider = provider;
        this.query = query;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
    }
}
