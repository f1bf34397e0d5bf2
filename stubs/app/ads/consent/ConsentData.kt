// Stand-in for the Criteo publisher SDK (not served by Maven Central): the consent store over the SDK's shared
// preferences.
package app.ads.consent

import android.content.SharedPreferences

class ConsentData(val sharedPreferences: SharedPreferences)
