package index

/** Values bound to a slot index. */
interface IndexBinding
