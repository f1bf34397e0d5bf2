package androidx.media3.common

import streams.StreamSource

/** A media format as built from [StreamSource]: [n] is its sample MIME type, null when unknown. */
class b_2(source: StreamSource) {
    @JvmField
    val n: String? = source.sampleMimeType
}
