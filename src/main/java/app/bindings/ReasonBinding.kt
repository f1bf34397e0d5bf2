package app.bindings

import android.widget.GridView
import android.widget.LinearLayout

/** Views of the reason page (fragment_onboarding_reason_option). */
class ReasonBinding(val root: LinearLayout, val gridView: GridView)
