// androidx.savedstate's registry owner under its shrunk name.
package Q3

typealias g_2 = androidx.savedstate.SavedStateRegistryOwner
