package drawing

import app.density.Density
import app.density.TextUnit
import app.density.TextUnitType
import app.density.sp

/** How shapes are drawn: filled or stroked. */
sealed class DrawStyle {
    companion object {
        /** One pixel per dp and no font scaling. */
        val defaultDensity: Density = object : Density {
            override val density: Float = 1f
            override val fontScale: Float = 1f

            override fun Float.toSp(): TextUnit = (this / fontScale).sp

            override fun TextUnit.toPx(): Float {
                check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
                return value * fontScale * density
            }
        }
    }
}

/** Shapes are filled. */
object Fill : DrawStyle()

/** Shapes are outlined with this width, cap, miter limit and join. */
data class Stroke(val width: Float = 0f, val miter: Float = 4f, val cap: Int = 0, val join: Int = 0) : DrawStyle()
