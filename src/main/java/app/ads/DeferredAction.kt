/*
 * Runs one deferred action chosen by id. 0 observes a TranscriptFragment's state for as long as
 * its view lifecycle lasts, and any other id requests ad consent for a BaseActivity.
 */
package app.ads

import androidx.lifecycle.Observer
import adsinit.AdsModule
import base.BaseActivity

class DeferredAction(val target: Any?, val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val fragment = target as TranscriptFragment
                val callback = ResultCallback(fragment, 0)
                fragment.viewModel.state.observe(fragment.viewLifecycleOwner, ObserverWrapper(0, callback))
            }
            else -> {
                AdsModule.adsConsent.request(target as BaseActivity, false)
            }
        }
        return Unit
    }
}
