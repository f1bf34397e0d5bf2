/*
 * Maps each RecordingsTab in the given list to a fresh page fragment, so the pager's page count
 * and order follow that list exactly.
 */
package app.recordings

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.calendar.RecordingsCalendarFragment
import app.favorites.FavoritesFragment
import app.recordings.map.RecordingsMapFragment

/** One page per tab of [screens], each a child of [fragment]. */
class RecordingsPagerAdapter(
    val screens: List<RecordingsTab>,
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = screens.size

    /**
     * Two different RecordingsFragment classes serve the phone and tags pages. Because the when is
     * exhaustive over the enum, a new tab must get a page here.
     */
    override fun createFragment(position: Int): Fragment =
        when (screens[position]) {
            RecordingsTab.PHONE -> app.transcript.ui.RecordingsFragment()
            RecordingsTab.FAVORITES -> FavoritesFragment()
            RecordingsTab.TAGS -> app.recordings.ui.RecordingsFragment()
            RecordingsTab.CALENDAR -> RecordingsCalendarFragment()
            RecordingsTab.MAP -> RecordingsMapFragment()
        }
}
