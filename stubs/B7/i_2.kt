// Stand-in for Gson's internal ObjectConstructor under its shrunk name: construct() makes an empty instance.
package B7

interface i_2 {
    fun construct(): Any
}
