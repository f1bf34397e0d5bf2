// Stand-in for the Facebook SDK's access-token cache under its shrunk name (the SDK is not a dependency); the same
// shrunk name reads a string from its preferences (a), the given default when the key is absent or no preferences.
package com.facebook

import android.content.SharedPreferences

class a_2(private val preferences: SharedPreferences? = null) {
    fun a(key: String, defaultValue: String): String = preferences?.getString(key, defaultValue) ?: defaultValue
}
