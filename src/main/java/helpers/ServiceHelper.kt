package helpers

/** Held by RecordingService for its foreground bookkeeping; the service keeps no other state in it yet. */
class ServiceHelper
