package app.adconfig

import androidx.lifecycle.ViewModel
import app.sdkinit.ConsentGate

/** The ads manager as a screen's view model sees it. */
class AdsController(val adsManager: ConsentGate) : ViewModel()
