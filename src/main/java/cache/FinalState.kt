package cache

/** A cache state that no later read moves on from. */
interface FinalState
