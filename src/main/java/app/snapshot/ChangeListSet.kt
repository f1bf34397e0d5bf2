package app.snapshot

import androidx.compose.runtime.snapshots.SnapshotStateList
import interaction.InteractionEvent

/** The interactions going on now (pressed, focused, hovered), as a snapshot-observed list. */
typealias ChangeListSet = SnapshotStateList<InteractionEvent>
