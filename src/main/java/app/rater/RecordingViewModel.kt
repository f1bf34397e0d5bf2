/*
 * Keeps the recording state in LiveData that starts as IdleState and lasts across configuration
 * changes.
 */
package app.rater

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class RecordingViewModel(application: Application) : AndroidViewModel(application) {
    val state: MutableLiveData<RecordingState> = MutableLiveData<RecordingState>(IdleState)
}
