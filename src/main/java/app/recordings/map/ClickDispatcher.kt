/*
 * One click listener serves many unrelated views: type, fixed at construction, picks a branch, and
 * that branch casts target to the class it needs, so a mismatched pair fails with
 * ClassCastException only when the view is clicked. Types 0 to 19 each have their own branch, and
 * any other value takes the ActionDialog close path. Some branches only forward to a method on
 * target. Others block repeated taps with a flag kept on the target, toggle password masking while
 * keeping the cursor, rewrite a player's track parameters, or start animators. The listener itself
 * holds no state.
 */
package app.recordings.map

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.lifecycle.viewModelScope
import app.paywall.CloseDialogFragment
import app.rating.ui.RatingFragment
import app.support.CancelRatingCoroutine
import app.support.SupportEvent
import app.support.SupportTracker
import app.text.paint.ClearTextDelegate
import app.text.paint.IconActionDelegate
import app.text.paint.TextPaintHolder
import app.view.pager.ControlsAnimationManager
import app.view.pager.PagerHolder
import app.view.pager.TrackOptionsAdapter
import callbacks.PublisherCallback
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags.DeleteTagsFragment
import com.appharbr.sdk.configuration.dashboard.ui.DashboardActivity
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.criteo.publisher.CriteoInterstitialActivity
import com.criteo.publisher.k_2
import com.google.android.material.datepicker.l_2
import com.inmobi.media.E8_2
import com.inmobi.media.x2_2
import dialogs.ActionDialog
import engine.TrackPlayer
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import net.pubnative.lite.sdk.models.NativeAd
import net.pubnative.lite.sdk.views.CloseableContainer
import playback.CommandPlayer
import tracks.TrackParameters
import tracks.TrackParametersBuilder

/**
 * Общий обработчик нажатий: [type] выбирает действие для [target].
 */
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // The permission result is delivered back to the fragment with request code 119.
            0 -> (target as RecordingsMapFragment).requestPermissions(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), 119)
            1 -> {
                val instance = target as RatingFragment
                // The flag makes cancel run once: the first tap sets it, launches the cancel
                // coroutine in the view model's scope and tracks CLICKED_CANCEL, and later taps do
                // nothing.
                if (!instance.flag) {
                    instance.flag = true
                    val viewModel = instance.viewModel
                    viewModel.viewModelScope.launch { CancelRatingCoroutine(viewModel) }
                    SupportTracker.instance.track(SupportEvent.CLICKED_CANCEL)
                }
            }

            // Branches 2, 3, 9 and 14 pass the target and the clicked view to a static helper on
            // the target's own class.
            2 -> E8_2.a(target as E8_2, view)
            3 -> x2_2.a(target as x2_2, view)
            4 -> (target as CloseDialogFragment).dismiss()
            5 -> (target as MaxNativeAd).performClick()
            6 -> {
                val instance = target as k_2
                instance.d(PublisherCallback(instance, 0))
            }

            7 -> (target as CriteoInterstitialActivity).a(true)
            8 -> (target as l_2).c()
            9 -> DashboardActivity.a(target as DashboardActivity, view)
            10 -> {
                val instance = target as ClearTextDelegate
                val editText = instance.editText
                // With no edit text the branch does nothing, not even refresh; otherwise the
                // Editable is cleared in place before refresh is called.
                if (editText != null) {
                    val text = editText.text
                    text?.clear()
                    instance.refresh()
                }
            }

            11 -> (target as IconActionDelegate).performAction()
            12 -> {
                val instance = target as TextPaintHolder
                if (instance.editText != null) {
                    // The selection end is read before the transformation method changes and is
                    // reapplied afterwards, so the cursor stays where it was.
                    val selectionEnd = instance.editText?.selectionEnd
                    // This toggles masking: no method, or any method that is not a
                    // PasswordTransformationMethod, becomes masked, and a masked field becomes
                    // plain.
                    if (instance.editText?.transformationMethod == null || instance.editText?.transformationMethod !is PasswordTransformationMethod) {
                        instance.editText?.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    } else {
                        instance.editText?.transformationMethod = null
                    }
                    // A null or negative selection end means there is no cursor position to
                    // restore, so setSelection is skipped.
                    if (selectionEnd != null && selectionEnd >= 0) {
                        instance.editText?.setSelection(selectionEnd)
                    }
                    instance.refresh()
                }
            }

            13 -> (target as NativeAd).onNativeClick(view)
            14 -> CloseableContainer.a(target as CloseableContainer, view)
            15 -> {
                val instance = target as TrackOptionsAdapter
                val controlView = instance.controlView
                val player = controlView.j0
                // Track changes apply only when a player is set and reports command 29 as
                // available; otherwise the tap changes nothing and k is not dismissed.
                if (player != null && (player as CommandPlayer).isCommandAvailable(29)) {
                    val parameters = (controlView.j0 as TrackPlayer).getTrackParameters()
                    val builder = TrackParametersBuilder(parameters)
                    // Overrides for track type 1 are dropped and the type is re-enabled, then new
                    // TrackParameters built from the edited copy replace the player's current
                    // ones.
                    builder.clearOverridesOfType(1)
                    builder.enableTrackType(1)
                    (controlView.j0 as TrackPlayer).setTrackParameters(TrackParameters(builder))
                    // Entry 1 of the descriptions list is overwritten with a string resource
                    // before k is dismissed.
                    controlView.f.descriptions[1] = controlView.resources.getString(2132017624)
                    controlView.k.dismiss()
                }
            }

            16 -> {
                val instance = target as PagerHolder
                val bindingAdapterPosition = instance.bindingAdapterPosition
                val controlView = instance.controlView
                val container = controlView.z
                // Adapter positions 0 and 1 pass g or i to c with the same container; any other
                // position only dismisses k.
                if (bindingAdapterPosition == 0) {
                    controlView.c(controlView.g, container)
                } else if (bindingAdapterPosition == 1) {
                    controlView.c(controlView.i, container)
                } else {
                    controlView.k.dismiss()
                }
            }

            17 -> {
                val instance = target as TrackOptionsAdapter
                val l = instance.controlView
                val player = l.j0
                if (player != null && (player as CommandPlayer).isCommandAvailable(29)) {
                    val parameters = (l.j0 as TrackPlayer).getTrackParameters()
                    val builder = TrackParametersBuilder(parameters)
                    builder.clearOverridesOfType(3)
                    // Unlike branch 15, this branch does not re-enable the type; it resets text
                    // preferences instead, with no preferred languages and no undetermined-text
                    // selection.
                    builder.ignoredTextFlags = -3
                    builder.setPreferredTextLanguages(arrayOf<String>())
                    builder.selectUndeterminedText = false
                    (l.j0 as TrackPlayer).setTrackParameters(TrackParameters(builder))
                    l.k.dismiss()
                }
            }

            18 -> {
                (target as ControlsAnimationManager).apply {
                    // prepare runs on every tap, and only the stream or URL container then starts
                    // an animator; clicks on other views only prepare.
                    prepare()
                    if (view.id == R.id.streamContainer) {
                        primaryAnimator.start()
                    } else if (view.id == R.id.urlContainer) {
                        secondaryAnimator.start()
                    }
                }
            }

            19 -> {
                val deleteTagsFragment = target as DeleteTagsFragment
                // findNavController throws when the fragment has no NavController, and runCatching
                // swallows that error as well as any failure of navigateUp, so this click never
                // crashes.
                runCatching {
                    deleteTagsFragment.findNavController().navigateUp()
                }
            }

            else -> {
                val instance = target as ActionDialog
                // isClosing turns repeated taps into no-ops. The buttons are made unclickable only
                // when a binding exists, but dismiss runs in both cases.
                if (!instance.isClosing) {
                    val binding = instance.binding
                    if (binding != null) {
                        instance.isClosing = true
                        (binding.closeButton as ImageButton).isClickable = false
                        (binding.actionButton as Button).isClickable = false
                    }
                    instance.dismiss()
                }
            }
        }
    }
}
