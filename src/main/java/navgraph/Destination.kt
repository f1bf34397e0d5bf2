package navgraph

/** A destination of the navigation graph. */
typealias Destination = androidx.navigation.NavDestination

/** A destination shown as a window over the previous one (a dialog). */
typealias FloatingDestination = androidx.navigation.FloatingWindow
