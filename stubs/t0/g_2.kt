// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): the paint wrapper (AndroidPaint) over a
// platform Paint a: d sets the blend mode, g the shader, j the style, i the stroke join, h the cap.
package t0

import android.graphics.Paint
import android.graphics.Shader

class g_2(@JvmField val a: Paint) {
    var blendMode: Int = 3
        private set

    fun d(mode: Int) {
        blendMode = mode
    }

    fun g(shader: Shader?) {
        a.shader = shader
    }

    fun j(style: Int) {
        a.style = if (style == 1) Paint.Style.STROKE else Paint.Style.FILL
    }

    fun i(join: Int) {
        a.strokeJoin = when (join) {
            1 -> Paint.Join.ROUND
            2 -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }

    fun h(cap: Int) {
        a.strokeCap = when (cap) {
            1 -> Paint.Cap.ROUND
            2 -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }
}
