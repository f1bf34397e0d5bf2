package app.screen

import androidx.lifecycle.ViewModel

/** View model of a screen, built by the view-model factory. */
class ScreenViewModel : ViewModel()
