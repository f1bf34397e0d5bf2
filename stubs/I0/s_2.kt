// Stand-in for Compose's LayoutCoordinates under its shrunk name; pointer input nodes only pass it on.
package I0

interface s_2
