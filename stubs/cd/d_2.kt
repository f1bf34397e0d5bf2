// Stand-in for a compose-ui node type as the shrunk build names it (the served compose-ui has it
// under another name and members): a drag-and-drop event (DragAndDropEvent)
// wrapping the platform event b.
package cd

class d_2(@JvmField val b: Any)
