package graphics

/** A paint that draw calls take. */
interface DrawPaint
