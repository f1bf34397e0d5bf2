package fragments

/** Hears a fragment's lifecycle steps; a holder registers it with a fragment manager. */
interface FragmentCallback
