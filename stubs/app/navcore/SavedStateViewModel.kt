// Stand-in for navigation's per-entry saved-state view model (private in the served navigation): the
// view model that keeps a back-stack entry's SavedStateHandle.
package app.navcore

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(val handle: SavedStateHandle) : ViewModel()
