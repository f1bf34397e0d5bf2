package imageutil

import android.graphics.Bitmap
import android.os.Build

/** Bitmap configs that image transformations can take as input and write back. */
object BitmapConfigs {
    @JvmField
    val transformationSafe: Set<Bitmap.Config> =
        if (Build.VERSION.SDK_INT >= 26) setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
        else setOf(Bitmap.Config.ARGB_8888)
}
