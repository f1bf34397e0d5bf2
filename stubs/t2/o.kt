// media3's ParsableByteArray under its shrunk name.
package t2

typealias o = androidx.media3.common.util.ParsableByteArray
