// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): a draw style (DrawStyle).
package v0

abstract class d_2
