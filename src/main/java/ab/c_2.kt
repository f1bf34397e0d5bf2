package ab

import app.profile.ProfileInstallerCallback
import org.json.JSONObject

/** Turns settings JSON into settings, timed by the given clock (ProfileInstallerCallback.j). */
interface c_2 {
    fun j(provider: ProfileInstallerCallback?, json: JSONObject?): a_2
}
