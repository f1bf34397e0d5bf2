package app.filter

/**
 * One element of a modifier chain.
 */
interface ModifierNode
