// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the
// persistence manager; in memory a transaction just runs its call and no user writes are stored.
package persistence

import java.util.concurrent.Callable

open class PersistenceManager {
    open fun runInTransaction(call: Callable<*>): Any? = call.call()

    open fun loadUserWrites(): List<Any?> = emptyList()
}
