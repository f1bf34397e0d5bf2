package V4

import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

/** Views of the recordings tab (layout 2131558500) that ListRecordingsFragment looks up. */
class ListRecordingsBinding(
    val root: ConstraintLayout,
    val getPremiumBtn: MaterialButton,
    val searchEdt: EditText,
    val headerFrame: FrameLayout,
    val contentFrame: FrameLayout,
    val viewPager: ViewPager2,
    val tabLayout: TabLayout,
)
