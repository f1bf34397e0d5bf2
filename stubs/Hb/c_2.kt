// Stand-in for Room's shared SQL statement under its shrunk name: a is the database it compiles on,
// b() the SQL it compiles.
package Hb

abstract class c_2(@JvmField val a: Any?) {
    abstract fun b(): String
}
