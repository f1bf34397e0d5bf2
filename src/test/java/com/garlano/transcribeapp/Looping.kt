package com.garlano.transcribeapp

import org.robolectric.shadows.ShadowLooper

/** Idles the main looper until [check] holds (work on IO dispatchers posts back to it), for up to about [millis]. */
fun waitFor(millis: Long = 5_000, check: () -> Boolean = { false }) {
    repeat((millis / 10).toInt()) {
        if (check()) return
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}
