package callbacks

import androidx.media3.common.b_2

/** Receives the format of the samples a track will carry. */
fun interface CallbackRegistry {
    fun callback(format: b_2)
}
