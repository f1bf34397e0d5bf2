package app.userprogress

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogLevel2
import logging.LogQueue

/**
 * The user's purchase progress in the cloud, at <environment>/android/userProgress/<userKey> of
 * the database, written and read under an anonymous sign-in.
 */
object UserProgressSync {
    val auth: FirebaseAuth get() = FirebaseAuth.getInstance()

    /** The database under the node of the current environment, so environments share nothing. */
    val database: DatabaseReference get() = FirebaseDatabase.getInstance().reference.child(environment)

    /** "dev" for debuggable builds, else "production"; set by PurchaseManager.configure. */
    @Volatile
    var environment: String = "production"

    /** The URL-encoded purchases user id; set by PurchaseManager.configure. */
    @Volatile
    var encodedUserId: String? = null

    /** The user's key under android/userProgress. */
    val userKey: String? get() = encodedUserId

    /** The stored progress, read once; null without a signed-in user or a user key. */
    fun flushPendingProgress(): Map<String, Any?>? {
        if (auth.currentUser?.uid == null) {
            log(1)
            return null
        }
        val key = userKey ?: run {
            log(2)
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return database.child("android").child("userProgress").child(key).get().getValue() as? Map<String, Any?>
    }

    /** Signs in anonymously when no user is; ready once a signed-in user has a uid. */
    suspend fun isReadyToSync(): Boolean {
        if (auth.currentUser != null) return true
        return suspendCancellableCoroutine { cont ->
            auth.signInAnonymously().addOnCompleteListener { task ->
                val error = task.exception
                if (task.isSuccessful) log(0) else if (error != null) logError(error)
                cont.resume(auth.currentUser?.uid != null)
            }
        }
    }

    /** Tries the sign-in again, waiting twice as long after each failure, until it succeeds. */
    suspend fun syncAfterDelay() {
        var delayMs = FIRST_RETRY_DELAY_MS
        do {
            val message = "Retrying signIn after $delayMs ms"
            LogQueue.executor?.let { executor ->
                val listeners = LogQueue.listeners.filter { 3 >= it.minPriority }
                if (listeners.isNotEmpty()) executor.execute { listeners.forEach { it.log(LogLevel2.DEBUG, "FirebaseAuth", message) } }
            }
            delay(delayMs)
            delayMs = minOf(delayMs * 2, MAX_RETRY_DELAY_MS)
        } while (!isReadyToSync())
    }

    private const val FIRST_RETRY_DELAY_MS = 1_000L
    private const val MAX_RETRY_DELAY_MS = 60_000L

    internal fun log(kind: Int) {
        val executor = LogQueue.executor ?: return
        val listeners = LogQueue.listeners.filter { 3 >= it.minPriority }
        if (listeners.isNotEmpty()) executor.execute(LogNotifier(listeners, kind))
    }

    internal fun logError(error: Exception, kind: Int = 0) {
        val executor = LogQueue.executor ?: return
        val listeners = LogQueue.listeners.filter { (if (kind == 0) 3 else 6) >= it.minPriority }
        if (listeners.isNotEmpty()) executor.execute(ErrorNotifier(listeners, error, kind))
    }
}

/** The stored value of the user's progress at uid, now and after each change. */
fun DatabaseReference.progressFlow(uid: String): Flow<Any?> = callbackFlow {
    val node = child(uid)
    val listener = node.addValueEventListener(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            trySend(snapshot.getValue())
        }

        override fun onCancelled(error: DatabaseError) {
            close(IllegalStateException(error.message))
        }
    })
    awaitClose { node.removeEventListener(listener) }
}
