// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the server sync tree: the
// merges applied by write id and the persistence manager they go through.
package core

import persistence.PersistenceManager

class SyncTree(val persistenceManager: Any) {
    val merges = HashMap<Long, CompoundWrite>()

    constructor() : this(PersistenceManager())
}
