package app.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerControlView
import androidx.viewpager2.widget.ViewPager2
import bindings.DeleteTagsBinding
import com.garlano.transcribeapp.R
import com.google.android.material.tabs.TabLayout
import E4.AiServiceConfig

/**
 * Views of the recording detail (layout 2131558511). The constructor takes the views the fragment
 * looks up; the other names are the ones its collectors and listeners read.
 */
class RecordingDetailBindings(
    val root: ConstraintLayout,
    val playerView: PlayerControlView,
    val tagSettingsButton: Button,
    val optionsButton: ImageButton,
    val pagerPrompts: ViewPager2,
    val progressBar: ProgressBar,
    val tabLayout: TabLayout,
    val actions: AiServiceConfig,
    val dateText: TextView,
    val durationText: TextView,
    val detailsText: TextView,
    val recordingTitle: TextView,
    val footer: DeleteTagsBinding,
) {
    val titleText get() = recordingTitle
    val viewPager get() = pagerPrompts
    val progressIndicator get() = progressBar
    val serviceConfig get() = actions

    /** The "transcribe" button shown, with its text, while the recording has no transcript. */
    val emptyTranscriptButton get() = tagSettingsButton
    val emptyTranscriptText: TextView = root.findViewById(R.id.empty_transcript_text)
    val errorText: TextView = root.findViewById(R.id.error_text)
    val playerPlaceholder: ImageView = root.findViewById(2131362350)
}
