package app.rater

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.P_2

class RecordingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * IdleState is given at construction; NewRecordingCallback enables both controls for it.
     */
    val state: P_2<RecordingState> = P_2<RecordingState>().also {
        it.k(IdleState)
    }
}
