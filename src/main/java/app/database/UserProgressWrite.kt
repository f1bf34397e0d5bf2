package app.database

import app.userprogress.UserProgressSync
import com.google.firebase.database.DatabaseReference

/** Stores the user's progress at uid under this reference. */
fun DatabaseReference.writeUserProgress(uid: String, data: Map<String, Any?>) {
    try {
        child(uid).setValue(data)
        UserProgressSync.log(7)
    } catch (e: Exception) {
        UserProgressSync.logError(e, 1)
    }
}
