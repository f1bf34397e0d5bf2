// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): the colour helpers; E(alpha, colour)
// multiplies the colour's alpha by alpha (unchanged for NaN or alpha >= 1).
package Z8

import androidx.compose.ui.graphics.Color

object e_2 {
    @JvmStatic
    fun E(alpha: Float, color: Long): Long {
        val value = Color(color.toULong())
        if (alpha.isNaN() || alpha >= 1f) return color
        return value.copy(alpha = value.alpha * alpha).value.toLong()
    }
}
