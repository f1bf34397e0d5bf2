package fragments

/** A fragment as the holders that track it see it; its text names the fragment. */
interface FragmentHandle
