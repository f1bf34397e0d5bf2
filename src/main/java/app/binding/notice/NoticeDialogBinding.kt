package app.binding.notice

import android.widget.Button

/** Views of a notice dialog that its close click reads. */
class NoticeDialogBinding(val closeButton: Button)
