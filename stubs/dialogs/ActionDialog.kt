// Stand-in for a library dialog with a close and an action button as the shrunk build names it: the
// buttons' binding and the flag that a close is under way.
package dialogs

import android.view.View
import androidx.fragment.app.DialogFragment

class ActionDialog : DialogFragment() {
    var isClosing = false
    var binding: Binding? = null

    class Binding(val closeButton: View, val actionButton: View)
}
