// media3's Metadata under its shrunk name.
package q2

typealias y_2 = androidx.media3.common.Metadata
