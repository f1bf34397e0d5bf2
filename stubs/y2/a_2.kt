// Stand-in for media3's default analytics collector under its shrunk name (only passed along).
package y2

class a_2
