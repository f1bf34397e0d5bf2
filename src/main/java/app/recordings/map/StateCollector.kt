/*
 * The type chosen at construction decides how each emission is cast, and a mismatched pairing of
 * type and target throws ClassCastException on the first value. The branches push a search query
 * into the recordings view model and drive a support dialog through its UI states. In that dialog
 * they swap in a rating screen, fade it out, or launch the store or an email, then publish a
 * result and dismiss. Other branches set detail state or progress, refresh a cache, track
 * in-progress interactions, store a held value, or hand tag lists to an adapter. Nothing is kept
 * between emissions.
 */
package app.recordings.map

import actions.EndAction
import app.audio.transcription.TagWithRecordingsCount
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.dispatch3.ChangeList
import app.rating.ui.RatingFragment
import app.state.DetailLoadedState
import app.recordings.ui.RecordingsViewModel
import app.snapshot.ChangeListSet
import app.support.SupportFlows
import app.support.FailedState
import app.support.IdleState
import app.support.LoadedState
import app.support.SupportDialog
import app.support.UiState
import cache.CachedStore
import cache.FinalState
import com.garlano.apprater.AppRaterResult
import com.garlano.apprater.AppRaterState
import com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags.DeleteTagsFragment
import holder.HeldValue
import holder.ValueHolder
import interaction.FocusGained
import interaction.FocusLost
import interaction.HoverEnter
import interaction.HoverExit
import interaction.InteractionEvent
import interaction.PressCancel
import interaction.PressEnd
import interaction.PressStart
import kotlinx.coroutines.flow.FlowCollector

/**
 * Общий сборщик потоков: [type] выбирает, как обработать значение для [target].
 */
class StateCollector(val target: Any, val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val newQuery = value as String
                val viewModel = (target as RecordingsMapFragment).viewModel
                // A reload happens only when the query changes; for example, emitting the same
                // text twice reloads once.
                if (viewModel.query != newQuery) {
                    viewModel.query = newQuery
                    viewModel.reloadRecordings()
                }
            }
            1 -> {
                val state = value as UiState
                val dialog = target as SupportDialog
                val binding = dialog.binding
                // Without a binding the emission is ignored.
                if (binding == null) return
                if (state == IdleState) {
                    // Each Idle emission commits a new RatingFragment into the container.
                    dialog.childFragmentManager.beginTransaction().replace(binding.container.id, RatingFragment()).commit()
                } else if (state is LoadedState) {
                    // The root fades to transparent over 300 ms, and EndAction with selector 14
                    // runs with the dialog and binding once the fade ends.
                    binding.root.animate().alpha(0f).setDuration(300L).withEndAction(EndAction(14, dialog, binding))
                } else if (state is FailedState) {
                    // The result is built from the action ordinal before any side effect. For
                    // example, ordinal 2 pairs the count with WentToAppStore and also opens the
                    // store below; an ordinal outside 0 to 3 throws.
                    val result = when (state.action.ordinal) {
                        0 -> AppRaterResult(state.count, AppRaterState.CancelledClose)
                        1 -> AppRaterResult(state.count, AppRaterState.CancelledWithoutFeedback)
                        2 -> AppRaterResult(state.count, AppRaterState.WentToAppStore)
                        3 -> AppRaterResult(state.count, AppRaterState.CancelledWithFeedback)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    when (state.action.ordinal) {
                        0, 1 -> {
                        }
                        2 -> {
                            val storeUrl = dialog.storeUrl
                            val activity = dialog.requireActivity()
                            val intent = Intent("android.intent.action.VIEW", Uri.parse(storeUrl))
                            // The intent starts only if some activity can handle it, so when none
                            // can the step is skipped silently, and the result is still emitted.
                            if (intent.resolveActivity(activity.packageManager) != null) {
                                activity.startActivity(intent)
                            }
                        }
                        3 -> {
                            val sb = StringBuilder()
                            val appName = dialog.appName
                            sb.append("Application: ".plus(appName))
                            sb.append('\n')
                            val context = dialog.requireContext()
                            // The finally block turns a null versionName into an empty string, so
                            // a missing package or null version prints "Version: " with nothing
                            // after it.
                            var versionName: String? = ""
                            try {
                                try {
                                    val packageManager = context.applicationContext.packageManager
                                    val applicationContext = context.applicationContext
                                    versionName = packageManager.getPackageInfo(applicationContext.packageName, 0)?.versionName
                                } catch (e: PackageManager.NameNotFoundException) {
                                    e.printStackTrace()
                                }
                            } finally {
                                if (versionName == null) versionName = ""
                            }
                            sb.append("Version: ".plus(versionName))
                            sb.append('\n')
                            sb.append("Device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL)
                            sb.append('\n')
                            sb.append("Android version: " + android.os.Build.VERSION.RELEASE)
                            sb.append('\n')
                            sb.append("Star rating: " + dialog.viewModel.count)
                            sb.append('\n')
                            // The user ID line is added only for a non-blank id.
                            if (dialog.userId != null && dialog.userId?.isNotBlank() == true) {
                                sb.append("User ID: " + dialog.userId)
                                sb.append('\n')
                            }
                            // The body ends with two extra newlines after the info lines.
                            val body = sb.append("\n\n").toString()
                            val supportEmail = dialog.supportEmail
                            val appNameForSubject = dialog.appName
                            val subject = "App rater: ".plus(appNameForSubject)
                            val activity2 = dialog.requireActivity()
                            val intent2 = Intent("android.intent.action.SENDTO")
                            // SENDTO with a bare mailto: URI is answered by email apps, and the
                            // address, subject and body travel as extras.
                            intent2.data = Uri.parse("mailto:")
                            intent2.putExtra("android.intent.extra.EMAIL", arrayOf(supportEmail))
                            intent2.putExtra("android.intent.extra.SUBJECT", subject)
                            intent2.putExtra("android.intent.extra.TEXT", body)
                            if (intent2.resolveActivity(activity2.packageManager) != null) {
                                activity2.startActivity(intent2)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // tryEmit does not suspend. All four actions publish their result, then the
                    // dialog dismisses with state loss allowed, so it also closes after its state
                    // is saved.
                    SupportFlows.results.tryEmit(result)
                    dialog.dismissAllowingStateLoss()
                } else {
                    // Any UiState other than Idle, Loaded or Failed throws.
                    throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                val detailState = value as DetailLoadedState
                (target as RecordingsViewModel).state.value = detailState
            }
            3 -> {
                // Any Number is accepted and narrowed to Float; for example, Int 1 becomes 1.0f.
                val progress = ((value as Number).toFloat())
                (target as ChangeList).progressState.setValue(progress)
            }
            4 -> {
                val holder = target as CachedStore
                // The cache is re-read only while the memory cache has not reached a FinalState;
                // once it is final, emissions have no effect.
                if (holder.memoryCache.currentState() !is FinalState) {
                    holder.readAndUpdateCache(true)
                }
            }
            5 -> {
                val event = value as InteractionEvent
                val changeSet = target as ChangeListSet
                // Start events (hover enter, focus gained, press start) are added, and each end or
                // cancel removes its startEvent, so the set holds the starts with no matching end
                // yet. Other event types are ignored.
                if (event is HoverEnter) changeSet.add(event)
                else if (event is HoverExit) changeSet.remove(event.startEvent)
                else if (event is FocusGained) changeSet.add(event)
                else if (event is FocusLost) changeSet.remove(event.startEvent)
                else if (event is PressStart) changeSet.add(event)
                else if (event is PressEnd) changeSet.remove(event.startEvent)
                else if (event is PressCancel) changeSet.remove(event.startEvent)
            }
            6 -> {
                val wrapper = value as HeldValue
                (target as ValueHolder).reference.set(wrapper)
            }
            else -> {
                // The element type is not checked when cast, so a wrong element type shows up only
                // when the adapter reads an item.
                val newTags = value as List<*>
                val fragment = target as DeleteTagsFragment
                val adapter = fragment.tagsAdapter
                // toList copies the emission, so later changes to the source list do not reach the
                // adapter. The same copy is stored in tags and given to the differ.
                val immutableList = newTags.toList()
                adapter.tags = immutableList as List<TagWithRecordingsCount>
                adapter.submitList(immutableList)
            }
        }
    }
}
