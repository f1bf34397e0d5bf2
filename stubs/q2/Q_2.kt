// media3's TrackSelectionParameters under its shrunk name.
package q2

typealias Q_2 = androidx.media3.common.TrackSelectionParameters
