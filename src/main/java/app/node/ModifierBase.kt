package app.node

/**
 * Base of modifiers that carry no state of their own.
 */
abstract class ModifierBase
