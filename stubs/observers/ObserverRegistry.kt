// Stand-in for an activity-state tracker's observers (library under shrunk names, not served): each observer
// watches one activity and is handed its new states.
package observers

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer
import states.LifecycleState

class ActivityObserver(@JvmField val activity: Activity, @JvmField val consumer: Consumer<LifecycleState>) {
    @JvmField var lastState: LifecycleState? = null
}

class ObserverRegistry {
    @JvmField val observers = CopyOnWriteArrayList<ActivityObserver>()
}
