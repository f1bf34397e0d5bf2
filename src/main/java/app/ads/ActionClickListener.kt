/*
 * Routes each click to one handler chosen by id, with first and second cast to whatever that
 * handler needs. The handlers retry a transcript load, close dialogs, page through or finish
 * onboarding, close an ad, report list item clicks, open the title editor, share an audio file,
 * throttle callbacks and save an edited title. The id fixes the expected types, so a mismatched
 * pair fails with ClassCastException on the first click rather than when the listener is built.
 * Several handlers turn off a button before they act, so repeated taps cannot start the same
 * action twice.
 */
package app.ads

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.adclose.CloseTask
import app.analytics.AnalyticsTracker
import app.analytics.events.AnalyticsEvent
import app.binding.alert.AlertDialogBinding
import app.binding.confirm.ConfirmDialogBinding
import app.binding.notice.NoticeDialogBinding
import app.binding.title.EditTitleBinding
import app.binding.TranscriptBinding
import app.callbacks.CallbackGroup
import app.confirm.ConfirmDialogFragment
import ui.dialog.MessageDialogFragment as SimpleDialog
import app.edittitle.EditTitleFragment
import app.audio.transcription.AudioWithGeneratedTitle as RecordingItem
import app.notice.NoticeDialogFragment
import app.onboarding.OnBoardingPagerAdapter
import app.recordings.RecordingViewHolder
import app.selection.SelectableViewHolder
import app.selection.model.SelectableItem
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import com.criteo.publisher.CloseButton
import com.google.android.material.button.MaterialButton
import com.inmobi.media.D7_2
import com.inmobi.media.d8_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.time.Instant
import kotlin.jvm.internal.Ref

/**
 * id selects the branch in onClick, and first and second are that branch's two inputs. Any id
 * outside 0 to 12 falls through to the title-save branch.
 */
class ActionClickListener(val id: Int, val first: Any?, val second: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            // Retry disables its button, then reloads the transcript on the IO dispatcher in
            // viewModelScope, so the load is not tied to the fragment's view. The state check
            // before it takes no action in any branch.
            0 -> {
                ((first as TranscriptBinding).retryButton as Button).isEnabled = false
                val viewModel = (second as TranscriptFragment).viewModel
                when (viewModel.state.value) {
                    null, Loading, Processing, is Complete, is Failed -> Unit
                }
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.loadTranscript() }
            }
            // Cases 1 to 4 make the close or OK control unclickable before the dialog is dismissed
            // or cancelled, so further taps on it do nothing while it closes.
            1 -> {
                ((first as androidx.lifecycle.n0_2).c as ImageButton).isClickable = false
                (second as SimpleDialog).dismiss()
            }
            2 -> {
                ((first as ConfirmDialogBinding).closeButton as Button).isClickable = false
                (second as ConfirmDialogFragment).dialog?.cancel()
            }
            3 -> {
                ((first as NoticeDialogBinding).closeButton as Button).isClickable = false
                (second as NoticeDialogFragment).dialog?.cancel()
            }
            4 -> {
                ((first as AlertDialogBinding).okButton as MaterialButton).isClickable = false
                (second as AlertDialog).dismiss()
            }
            5 -> {
                val itemCount = (second as OnBoardingPagerAdapter).itemCount
                val activity = first as OnBoardingActivity
                // With itemCount 3 the last page is index 2: a click there disables a button and
                // finishes onboarding once the lifecycle is at least created. A click on any
                // earlier page moves forward by one.
                if ((activity.binding.d as ViewPager2).currentItem == itemCount - 1) {
                    // Last page: finish the onboarding.
                    (activity.binding.b as Button).isEnabled = false
                    val scope = activity.lifecycleScope
                    scope.launchWhenCreated { activity.finishOnBoarding() }
                } else {
                    val pager = activity.binding.d as ViewPager2
                    pager.currentItem = pager.currentItem + 1
                }
            }
            6 -> d8_2.a(first as d8_2, second as D7_2, view)
            7 -> {
                val closeButton: View = first as CloseButton
                val controller = second as com.criteo.publisher.k_2
                // The close button's listener is cleared first, so only the first tap reaches the
                // CloseTask.
                closeButton.setOnClickListener(null)
                controller.d(CloseTask(controller, 0))
            }
            8 -> {
                (first as SelectableViewHolder).onItemClick?.invoke(second as SelectableItem)
            }
            9 -> {
                val holder = first as RecordingViewHolder
                // -1 is RecyclerView.NO_POSITION, meaning the holder is not bound to an adapter
                // item, so the click is dropped instead of reporting a stale item.
                if (holder.bindingAdapterPosition != -1) {
                    @Suppress("UNCHECKED_CAST")
                    (second as (RecordingItem) -> Any?).invoke(holder.item)
                }
            }
            10 -> {
                val title = first as String?
                val fragment: Fragment = second as RecordingDetailFragment
                // A null title opens the editor empty. The CallbackGroup built with 12 receives
                // the result, and showing the editor through childFragmentManager ties it to the
                // detail fragment.
                EditTitleFragment(title ?: "", CallbackGroup(12, title, fragment))
                    .show(fragment.childFragmentManager, "EditTitleFragment")
            }
            11 -> {
                val fragment = first as RecordingDetailFragment
                // Marks, before the chooser opens, that the recording reloads when the fragment resumes.
                fragment.needsReload = true
                AnalyticsTracker.logEvent(AnalyticsEvent.SHARE_AUDIO, null)
                val activity = fragment.requireActivity()
                val file = second as File
                // The authority is the package name plus ".provider", and FileProvider throws if
                // no provider with that authority is declared.
                val uriForFile = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                val intent = Intent("android.intent.action.SEND")
                intent.type = "audio/*"
                intent.putExtra("android.intent.extra.STREAM", uriForFile)
                // Without this flag the app picked in the chooser could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, "Share Audio File"))
            }
            12 -> {
                // Ignore clicks that come within 600 milliseconds of the last handled one.
                val epochMilli = Instant.now().toEpochMilli()
                val lastClick = first as Ref.LongRef
                // Example: last handled at millisecond 1000, a click at 1599 is ignored and one at 1600
                // is handled. An element of 0 lets any current click through.
                if (epochMilli - lastClick.element >= 600L) {
                    // The timestamp moves only when a click is handled, so ignored clicks never
                    // extend the 600 ms window.
                    lastClick.element = epochMilli
                    (second as CallbackGroup).invoke(view)
                }
            }
            else -> {
                val dialog = first as EditTitleFragment
                val binding = second as EditTitleBinding
                // isSubmitted makes save run once. When the dialog's binding is already null, the
                // flag is not set, but dismiss and onSave still run.
                if (!dialog.isSubmitted) {
                    val currentBinding = dialog.binding
                    if (currentBinding != null) {
                        dialog.isSubmitted = true
                        (currentBinding.closeButton as ImageButton).isClickable = false
                        (currentBinding.saveButton as Button).isClickable = false
                    }
                    dialog.dismiss()
                    // Text is read from the binding passed in, so it is still available after
                    // dismiss. Trimming turns "  Notes " into "Notes".
                    val title = (binding.titleInput as EditText).text.toString().trim()
                    dialog.onSave(title)
                }
            }
        }
    }
}
