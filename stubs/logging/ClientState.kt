// Stand-in for the Firebase Database log client (firebase-database is not served): the lowest level it logs
// (an int-kept enum, see HashUtils) and the sink that writes a message at a level to logcat.
package logging

import android.util.Log

class ClientState(@JvmField val level: Int) {
    fun log(level: Int, tag: String, message: String?) {
        Log.println(if (level <= 1) Log.DEBUG else level, tag, message ?: "")
    }
}
