package app.calendar

import android.app.Application
import com.garlano.transcribeapp.databases.recordings.AppDatabase

/** Opens the app's database for the view models that read recordings (kind 0 calendar, 1 list). */
class DatabaseLambda(private val application: Application, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = AppDatabase.getInstance(application)
}
