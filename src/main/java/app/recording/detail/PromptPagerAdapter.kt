/*
 * Supplies a ViewPager2 with a transcription page followed by one page per prompt. Every page gets
 * the recording id in its arguments bundle, and prompt pages also get their prompt.
 */
package app.recording.detail

import android.app.Application
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garlano.services.ai.model.TranscriptionPrompt
import app.transcribe.transcription.TranscriptionFragment
import app.ads.TranscriptFragment

class PromptPagerAdapter(
    private val application: Application,
    private val recordingId: Int,
    private val prompts: List<TranscriptionPrompt>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * There is one more page than there are prompts, so three prompts give four pages.
     */
    override fun getItemCount(): Int = prompts.size + 1
    override fun createFragment(position: Int): Fragment =
        if (position == 0) {
            TranscriptionFragment().apply {
                arguments = bundleOf("com.appgen.ARG_RECORDING_ID" to this@PromptPagerAdapter.recordingId)
            }
        } else {
            // Positions from 1 upward map to prompts shifted by one, so position 2 shows
            // prompts[1].
            TranscriptFragment().apply {
                arguments = bundleOf(
                    "com.appgen.ARG_RECORDING_ID" to this@PromptPagerAdapter.recordingId,
                    "com.appgen.ARG_PROMPT" to prompts[position - 1]
                )
            }
        }
}
