package core

/** A message a call delivers to its listener. */
interface CallPayload
