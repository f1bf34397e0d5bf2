// Stand-in for Compose foundation's lazy item scope as the shrunk build names it (SwitchLambda kinds 6, 11).
package scopes

interface Scope
