package app.data

import android.app.Application

/** Data of the app that needs the application to be read. */
class ApplicationRepository(val application: Application)
