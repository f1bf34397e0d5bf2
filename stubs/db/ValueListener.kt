// Stand-ins for Firebase Realtime Database value listening under the names the shrunk build gives them
// (firebase-database is not served): a listener told of a value or of the error that cancelled it.
package db

import snapshots.JsonReaderOptions

interface ValueListener {
    fun onCancelled(error: DatabaseError)

    fun onDataChange(snapshot: JsonReaderOptions)
}

class DatabaseError(@JvmField val message: String) {
    fun toException(): DatabaseException = DatabaseException("Firebase Database error: $message")
}
