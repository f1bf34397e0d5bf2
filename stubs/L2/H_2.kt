// media3's TrackOutput under its shrunk name.
package L2

typealias H_2 = androidx.media3.extractor.TrackOutput
