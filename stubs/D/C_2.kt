// Stand-in for Compose animation-core's FloatAnimationSpec under its shrunk name; no member of it is
// called here.
package D

interface C_2
