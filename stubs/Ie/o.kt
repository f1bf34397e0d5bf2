// Stand-in for a kotlin-reflect type projection under its shrunk name: d() gives its type.
package Ie

interface o {
    fun d(): Any?
}
