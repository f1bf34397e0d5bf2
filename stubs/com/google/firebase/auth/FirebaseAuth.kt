// Stand-in for Firebase Auth (firebase-auth is not served here): no sign-in server, so an anonymous
// sign-in makes a local user with a random uid that lasts for the process. Only the members the app
// calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser(UUID.randomUUID().toString()).also { currentUser = it }
        return Tasks.forResult(AuthResult(user))
    }

    /** The auth-state listeners (c) and the id-token listeners (b), as the shrunk build names them. */
    @JvmField val c = java.util.concurrent.CopyOnWriteArrayList<eb.AuthStateListenerEntry>()
    @JvmField val b = java.util.concurrent.CopyOnWriteArrayList<Any>()

    /** The signed-in user, as the shrunk build names it. */
    val f: FirebaseUser? get() = currentUser

    /** The user's token (its uid here: no token server); forceRefresh changes nothing without a server. */
    fun a(forceRefresh: Boolean): Task<String?> = Tasks.forResult(currentUser?.uid)

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** One auth for every app here. */
        @JvmStatic
        fun getInstance(app: com.google.firebase.FirebaseApp): FirebaseAuth = instance
    }
}

class FirebaseUser(val uid: String)

class AuthResult(val user: FirebaseUser?)
