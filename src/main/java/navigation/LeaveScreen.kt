package navigation

import androidx.fragment.app.FragmentActivity

/** Leaves the current screen as the back button would. */
fun leaveScreen(activity: FragmentActivity) {
    activity.onBackPressedDispatcher.onBackPressed()
}
