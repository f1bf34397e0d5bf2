package cache

/** A store kept in [memoryCache]; [readAndUpdateCache] reloads it, from storage or (when forced) anew. */
abstract class CachedStore {
    abstract val memoryCache: StateCache

    abstract fun readAndUpdateCache(force: Boolean)
}
