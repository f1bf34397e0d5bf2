/*
 * A text paint that takes styling values and applies them to the underlying Android Paint,
 * skipping the work when a value equals the one last applied. Mode and draw style go through a
 * lazily created delegate that wraps this paint. Brush, color, shadow and decoration set the paint
 * directly. The brush, its shader holder and the size the shader was built for are kept together,
 * and all three are cleared whenever a plain color or a null brush is set.
 */
package app.text.paint

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint

internal class StyledTextPaint(flags: Int) : TextPaint(flags) {

    private var paintDelegate: t0.g_2? = null
    private var decoration: d1.g_2? = null
    private var paintMode: Int = 0
    private var shadow: t0.S? = null
    private var brush: t0.q_2? = null
    private var shader: app.tasks2.E_2<Shader>? = null
    private var shaderCache: s0.f_2? = null
    private var drawStyle: v0.d_2? = null

    private fun getPaintDelegate(): t0.g_2 {
        // Created on first use and reused by every later call.
        return paintDelegate ?: t0.g_2(this).also { paintDelegate = it }
    }

    fun setPaintMode(mode: Int) {
        if (mode == paintMode) {
            return
        }
        getPaintDelegate().d(mode)
        paintMode = mode
    }

    fun setBrush(newBrush: t0.q_2?, size: Long, alpha: Float) {
        if (newBrush == null) {
            shader = null
            brush = null
            shaderCache = null
            setShader(null)
            return
        }

        when (newBrush) {
            is t0.V_2 -> {
                setColorValue(Z8.e_2.E(alpha, newBrush.a))
            }
            is t0.Q_2 -> {
                val brushChanged = this.brush != newBrush
                val cache = shaderCache
                // A missing cache counts as a size change, so the first call with a usable size
                // builds a shader.
                val sizeChanged = cache == null || !s0.f_2.a(cache.a, size)
                // no shader is built for this sentinel size value
                if ((brushChanged || sizeChanged) && size != 9205357640488583168L) {
                    brush = newBrush
                    shaderCache = s0.f_2(size)
                    // The shader is held through a0.d_2.D wrapped around the createShader call and
                    // is read back through value below.
                    shader = a0.d_2.D { newBrush.createShader(size) }
                }
                val newShader = shader?.value
                getPaintDelegate().g(newShader)
                // Alpha is applied on every call, even when the existing shader is reused.
                setAlpha(alpha)
            }
        }
    }

    fun setColorValue(newColor: Long) {
        // The value 16 is ignored, which leaves the current color and brush in place.
        if (newColor != 16L) {
            setColor(t0.L_2.E(newColor))
            brush = null
            shader = null
            shaderCache = null
            // Clearing the brush state means a later setBrush with the same brush counts as
            // changed and rebuilds its shader.
            setShader(null)
        }
    }

    fun setDrawStyle(newDrawStyle: v0.d_2?) {
        if (newDrawStyle == null) return
        if (drawStyle != newDrawStyle) {
            drawStyle = newDrawStyle
            when (newDrawStyle) {
                v0.g_2.b -> {
                    setStyle(Paint.Style.FILL)
                }
                is v0.h_2 -> {
                    getPaintDelegate().j(1)
                    getPaintDelegate().a.strokeWidth = newDrawStyle.b
                    getPaintDelegate().a.strokeMiter = newDrawStyle.c
                    getPaintDelegate().i(newDrawStyle.e)
                    getPaintDelegate().h(newDrawStyle.d)
                    getPaintDelegate().a.pathEffect = null
                }
            }
        }
    }

    fun setShadowValue(newShadow: t0.S?) {
        if (newShadow == null) return
        if (shadow != newShadow) {
            shadow = newShadow
            if (newShadow == t0.S.d) {
                clearShadowLayer()
            } else {
                val shadowRadius = newShadow.c
                val shadowRadiusProtected = if (shadowRadius == 0.0f) {
                    // Android's setShadowLayer removes the shadow when the radius is 0. A zero
                    // radius is therefore raised to the smallest positive float, so the shadow is
                    // still drawn.
                    Float.MIN_VALUE
                } else {
                    shadowRadius
                }
                setShadowLayer(
                    shadowRadiusProtected,
                    s0.c_2.d(newShadow.b),
                    s0.c_2.e(newShadow.b),
                    t0.L_2.E(newShadow.a)
                )
            }
        }
    }

    fun setDecorationValue(newDecoration: d1.g_2?) {
        if (newDecoration == null) return
        if (decoration != newDecoration) {
            decoration = newDecoration
            val mask = newDecoration.a_5
            // Bit 0 selects underline and bit 1 selects strike-through: a mask of 3 sets both, and
            // a mask of 2 sets only strike-through.
            val underline = (mask or 0x1) == mask
            isUnderlineText = underline
            val currentMask = newDecoration.a_5
            val strikeThru = (currentMask or 0x2) == currentMask
            isStrikeThruText = strikeThru
        }
    }
}
