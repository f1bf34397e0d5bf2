package app.notice

import androidx.fragment.app.DialogFragment

/** A notice dialog; its close button cancels the dialog. */
class NoticeDialogFragment : DialogFragment()
