package E4

import com.google.android.material.button.MaterialButton

/**
 * Action bar of the recording detail (include 2131362940): its five buttons in the order the
 * detail fragment looks them up. The second set of names is what the detail's listeners and
 * collectors read, each the button that carries that action.
 */
class AiServiceConfig(
    val transcribeBtn: MaterialButton,
    val shareBtn: MaterialButton,
    val overwriteBtn: MaterialButton,
    val insertBtn: MaterialButton,
    val editBtn: MaterialButton,
) {
    /** First button: leaves the detail (RecordingDetailActionListener mode 0). */
    val releaseButton get() = transcribeBtn
    val downloadButton get() = transcribeBtn

    /** Second button: asks to delete the recording (RecordingDetailClickListener mode 0). */
    val deleteButton get() = shareBtn
    val shareButton get() = shareBtn

    /** Fifth button: edits the recording's tags (mode 1). */
    val tagsButton get() = editBtn

    /** Fourth button: shows the prompts (mode 2), clickable once a transcript exists. */
    val promptButton get() = insertBtn

    /** Third button: toggles the favourite (default mode). */
    val favoriteButton get() = overwriteBtn
}
