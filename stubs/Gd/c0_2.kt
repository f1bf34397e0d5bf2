// Stand-in for gRPC's Metadata (request headers) under its shrunk name: keys with their values.
package Gd

class c0_2 {
    @JvmField
    val entries = LinkedHashMap<String, String>()
}
