package app.binding.alert

import com.google.android.material.button.MaterialButton

/** Views of an alert dialog that its OK click reads. */
class AlertDialogBinding(val okButton: MaterialButton)
