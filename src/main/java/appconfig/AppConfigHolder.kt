package appconfig

import com.garlano.transcribeapp.screens.apprater.AppRaterRules
import com.garlano.transcribeapp.screens.apprater.AppRaterRulesJsonAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi

/** The app-rater rules from Remote Config key "app_rater_rules", or the defaults when unset or unreadable. */
object AppConfigHolder {
    @JvmStatic
    fun current(): AppRaterRules {
        val json = runCatching { FirebaseRemoteConfig.getInstance().getString("app_rater_rules") }.getOrNull()
        if (json.isNullOrBlank()) return AppRaterRules.DEFAULT
        return runCatching { AppRaterRulesJsonAdapter(Moshi.Builder().build()).fromJson(json) }.getOrNull()
            ?: AppRaterRules.DEFAULT
    }
}
