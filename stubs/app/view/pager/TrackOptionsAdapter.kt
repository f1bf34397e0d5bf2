// Stand-in for media3-ui's track selection list as the shrunk build names it (private in the served
// PlayerControlView): the list of audio or text tracks of a control view.
package app.view.pager

import v3.PlayerControlView

class TrackOptionsAdapter(@JvmField val controlView: PlayerControlView)
