// Compose animation-core's decay spec of floats under its shrunk name: the served DecayAnimationSpec.
package animation

typealias DecaySpec = androidx.compose.animation.core.DecayAnimationSpec<Float>
