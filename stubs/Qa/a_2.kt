// Stand-in for Crashlytics' analytics event logger under its shrunk name: n logs one event's parameters.
package Qa

import android.os.Bundle

interface a_2 {
    fun n(bundle: Bundle?)
}
