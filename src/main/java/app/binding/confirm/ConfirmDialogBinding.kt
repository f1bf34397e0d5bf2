package app.binding.confirm

import android.widget.Button

/** Views of a confirm dialog that its close click reads. */
class ConfirmDialogBinding(val closeButton: Button)
