package app.ads.config

/**
 * When transcriptions show an interstitial: at a start once the stored transcription count reaches
 * minTranscriptions, and every interval-th end. -1 turns a trigger off.
 */
class CounterConfig(val minTranscriptions: Int, val interval: Int)
