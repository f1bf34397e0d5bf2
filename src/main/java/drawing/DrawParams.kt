/*
 * Mutable holder for density, layout direction, target canvas and size.
 */
package drawing

import app.density.Density
import app.density.LayoutDirection
import geometry.Size
import graphics.Canvas

data class DrawParams(var density: Density, var layoutDirection: LayoutDirection, var canvas: Canvas, var size: Size)
