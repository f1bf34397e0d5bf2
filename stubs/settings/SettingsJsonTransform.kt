// Stand-in for Firebase Crashlytics' settings JSON transform (package-private in the served SDK): builds the
// served Settings from a settings JSON object.
package settings

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import org.json.JSONException
import org.json.JSONObject

interface SettingsJsonTransform {
    @Throws(JSONException::class)
    fun buildFromJson(currentTimeProvider: CurrentTimeProvider, json: JSONObject): Settings
}
