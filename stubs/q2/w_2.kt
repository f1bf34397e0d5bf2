// media3's MediaMetadata under its shrunk name.
package q2

typealias w_2 = androidx.media3.common.MediaMetadata
