// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the
// persistence manager; in memory a transaction just runs its call, no user writes are stored and tracked queries
// are kept by id.
package persistence

import java.util.concurrent.Callable

open class PersistenceManager {
    open fun runInTransaction(call: Callable<*>): Any? = call.call()

    open fun loadUserWrites(): List<Any?> = emptyList()

    val trackedQueries = HashMap<Long, TrackedQuery>()

    open fun save(query: TrackedQuery) {
        trackedQueries[query.id] = query
    }
}
