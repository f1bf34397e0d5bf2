// Stand-in for Compose foundation's lazy layout item factory as the shrunk build names it
// (SwitchLambda kinds 6 and 11): the scope and the list or grid state it builds items for.
package app.cache

import scopes.Scope

class ComposedFactory(val scope: Scope, val state: Any)
