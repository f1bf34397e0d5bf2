package app.holders

import android.widget.GridView
import android.widget.LinearLayout

/** Views of the user-option page (fragment_onboarding_user_option). */
class CallbackHolder(val root: LinearLayout, val gridView: GridView)
