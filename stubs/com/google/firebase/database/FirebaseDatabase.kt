// Stand-in for Firebase Realtime Database (firebase-database is not served here): one database per
// process that keeps each value in memory at its slash-separated path, tells listeners of a path
// when its value changes, and reads it back. Only the members the app calls.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    internal val values = HashMap<String, Any?>()
    internal val listeners = HashMap<String, MutableList<ValueEventListener>>()

    /** Values are kept in memory only; the flag is accepted and has no effect. */
    fun setPersistenceEnabled(enabled: Boolean) {}

    /** The root of the database. */
    val reference: DatabaseReference get() = DatabaseReference(this, "")

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, val path: String) {

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, if (path.isEmpty()) pathString else "$path/$pathString")

    fun setValue(value: Any?) {
        val current = synchronized(database) {
            database.values[path] = value
            database.listeners[path]?.toList().orEmpty()
        }
        current.forEach { it.onDataChange(DataSnapshot(path.substringAfterLast('/'), value)) }
    }

    fun get(): DataSnapshot = synchronized(database) { DataSnapshot(path.substringAfterLast('/'), database.values[path]) }

    /** The listener gets the current value at once, then each new one. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        val snapshot = synchronized(database) {
            database.listeners.getOrPut(path) { mutableListOf() }.add(listener)
            DataSnapshot(path.substringAfterLast('/'), database.values[path])
        }
        listener.onDataChange(snapshot)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        synchronized(database) { database.listeners[path]?.remove(listener) }
    }
}

class DataSnapshot(val key: String?, private val value: Any?) {
    fun exists(): Boolean = value != null

    fun getValue(): Any? = value
}

class DatabaseError(val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
