package app.dispatch

import android.content.Context
import androidx.work.impl.utils.PackageManagerHelper

/** Turns one of WorkManager's constraint proxy receivers (ConstraintProxy$<name>) on or off. */
object ProxyToggler {
    private const val PROXY = "androidx.work.impl.background.systemalarm.ConstraintProxy$"

    fun setEnabled(context: Context, proxyName: String, enabled: Boolean) {
        PackageManagerHelper.setComponentEnabled(context, Class.forName(PROXY + proxyName), enabled)
    }
}
