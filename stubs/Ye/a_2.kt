// Stand-in for kotlinx-serialization's ObjectSerializer as the shrunk build names it: c holds the
// annotations of the object's class, which its descriptor carries.
package Ye

class a_2(@JvmField val c: List<Annotation>)
