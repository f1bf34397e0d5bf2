// media3's CueGroup under its shrunk name.
package s2

typealias c_2 = androidx.media3.common.text.CueGroup
