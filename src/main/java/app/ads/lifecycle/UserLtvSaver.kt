/*
 * Adds the revenue of one ad event to the user's lifetime value kept in shared preferences. It
 * then stores the new total and reports it as an analytics user property.
 */
package app.ads.lifecycle

import androidx.core.content.edit
import app.ads.revenue.LtvSource
import app.analytics.AnalyticsTracker
import app.analytics.events.UserProperty
import app.init.AppSupport
import app.sessions.handler.PreferenceNames

internal class UserLtvSaver(private val ltvSource: LtvSource) {

    fun save() {
        val application = AppSupport.application
        val prefs = application.getSharedPreferences(PreferenceNames.defaultName(application), 0)
        // Values are in micros: a stored 1,500,000 plus an event worth 250,000 gives 1,750,000,
        // which is both saved and reported as the string "1750000".
        val currentLtv = prefs.getLong("com.appgen.analytics.user_ltv", 0L) + ltvSource.revenue.valueMicros

        val app = AppSupport.application
        app.getSharedPreferences(PreferenceNames.defaultName(app), 0).edit {
            putLong("com.appgen.analytics.user_ltv", currentLtv)
        }
        AnalyticsTracker.setUserProperty(UserProperty.USER_LTV_FROM_ADS, currentLtv.toString())
    }
}
