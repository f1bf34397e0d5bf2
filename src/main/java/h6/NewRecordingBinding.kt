package h6

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of the new-recording screen (layout fragment_new_recording), in the order NewRecordingFragment binds them. */
class NewRecordingBinding(
    val root: ConstraintLayout,
    val proMessageView: MaterialButton,
    val recordBtn: Button,
    val pauseBtn: Button,
    val limitProBtn: Button,
    /** Panel with the record button; hidden when no minutes are left. */
    val recordPanel: FrameLayout,
    /** Panel with the import button. */
    val pausePanel: FrameLayout,
    /** Panel with the limit-reached message. */
    val progressPb: FrameLayout,
    val headerFrame: FrameLayout,
    val proBotBtn: RelativeLayout,
    val panels: LinearLayout,
    val proMessagePanel: RelativeLayout,
    val limitReachTv: TextView,
    val limitInfoTv: TextView,
    val proMessageTv: TextView,
) {
    fun getRoot(): View = root
}
