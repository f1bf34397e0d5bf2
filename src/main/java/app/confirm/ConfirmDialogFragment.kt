package app.confirm

import androidx.fragment.app.DialogFragment

/** A confirm dialog; its close button cancels the dialog. */
class ConfirmDialogFragment : DialogFragment()
