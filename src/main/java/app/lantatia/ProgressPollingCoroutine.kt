package app.lantatia

import com.garlano.transcribeapp.screens.main.newrecording.importaudio.ImportAudioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.pollProgressForDuration(fragment: ImportAudioFragment, durationMs: Long) {
    var value = 0
    // Each step is durationMs/90, at least 30 ms. 9000 ms gives 100 ms steps; 1000 ms gives 30 ms.
    val stepDelay = maxOf(durationMs / 90, 30L)
    // Advance to 90 over roughly the given duration.
    while (isActive && value < 90) {
        delay(stepDelay)
        fragment.updateProgress(++value)
    }
    // Then creep towards 98 while the result is awaited.
    while (isActive && value < 98) {
        // One percent every 5 s, so 90 to 98 takes about 40 s.
        delay(5000L)
        fragment.updateProgress(++value)
        ensureActive()
    }
}
