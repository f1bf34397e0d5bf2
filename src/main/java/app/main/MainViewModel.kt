package app.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** View model of the main screen. */
class MainViewModel(application: Application) : AndroidViewModel(application)
