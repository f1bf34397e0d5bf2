// Stand-in for a library resolver under its shrunk name (not served): held only.
package resolvers

class Resolver
