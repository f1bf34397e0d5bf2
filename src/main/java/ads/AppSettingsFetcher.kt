package ads

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.ads.lifecycle.AdsConsentChecker
import app.ads.lifecycle.AdsLifecycleObserver
import kotlinx.coroutines.launch

/**
 * Joins an activity to the ads stack: its lifecycle drives the ads manager (banner in container, when it has one),
 * and once the consent preload is known the consent form is shown where it is needed.
 */
object AppSettingsFetcher {
    fun fetch(activity: ComponentActivity, container: ViewGroup?) {
        if (container != null) {
            activity.lifecycle.addObserver(AdsLifecycleObserver(activity, container))
        }
        activity.lifecycleScope.launch { AdsConsentChecker(activity).check(this) }
    }
}
