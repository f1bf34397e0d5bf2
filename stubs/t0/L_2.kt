// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): the colour helpers; E gives the ARGB int of a
// compose colour value.
package t0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object L_2 {
    @JvmStatic
    fun E(color: Long): Int = Color(color.toULong()).toArgb()
}
