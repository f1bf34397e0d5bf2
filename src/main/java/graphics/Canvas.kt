package graphics

/**
 * A surface that draw calls go to.
 */
interface Canvas
