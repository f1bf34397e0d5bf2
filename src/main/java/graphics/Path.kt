package graphics

/** A shape outline to draw. */
interface Path

/** A path over a platform path. */
class AndroidPath(val internalPath: android.graphics.Path = android.graphics.Path()) : Path

/** A bitmap to draw. */
class ImageBitmap(val bitmap: android.graphics.Bitmap)

/** A colour filter over a platform one. */
class ColorFilter(val nativeColorFilter: android.graphics.ColorFilter)
