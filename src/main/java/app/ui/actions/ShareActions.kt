package app.ui.actions

import android.app.Activity
import android.content.Intent

/** Offers [text], titled [title], to the apps that take shared text. */
fun didSelectShareIntent(activity: Activity, title: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(intent, title))
}

/** Offers [text] to the apps that take shared text. */
fun didSelectShareText(activity: Activity, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(Intent.createChooser(intent, null))
}
