package streams

/** The fields of a media format being built for a stream; [sampleMimeType] is the MIME type of its samples. */
class StreamSource {
    @JvmField
    var sampleMimeType: String? = null
}
