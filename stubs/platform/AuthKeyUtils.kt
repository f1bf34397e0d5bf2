// Stand-in for the FirebaseApp that Firebase Realtime Database is created for (firebase-database is not served
// here): its name key, which must be set before use.
package platform

class AuthKeyUtils(@JvmField val key: String) {
    fun ensureInitialized() {
        check(key.isNotEmpty()) { "FirebaseApp is not initialized" }
    }
}
