package confirmation

import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

/** Views of the delete confirmation dialog (layout 2131558474). */
class ConfirmationBinding(
    val rootLayout: FrameLayout,
    val cancelButton: Button,
    val confirmButton: Button,
    val descriptionText: TextView,
)
