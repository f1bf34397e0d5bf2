package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat

/** The format of a served ad and, for a banner, its size in dp (null when not known). */
class AdFormatInfo @JvmOverloads constructor(
    val adFormat: AdFormat,
    val width: Int? = null,
    val height: Int? = null,
)
