package app.util

import android.content.Context
import android.content.res.Configuration

/** True on large screens (sw600dp and up). */
val Context.isTablet: Boolean
    get() = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

/** The app's version name, e.g. "1.4.2"; empty when the package manager does not know it. */
val Context.appVersion: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
