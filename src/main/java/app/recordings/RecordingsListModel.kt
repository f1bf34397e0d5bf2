package app.recordings

import androidx.lifecycle.ViewModel

/** View model of the recordings list's screen state. */
class RecordingsListModel : ViewModel()
