// Stand-in for kotlinx-serialization's SerialDescriptor as the shrunk build names it.
package af

typealias g_2 = kotlinx.serialization.descriptors.SerialDescriptor
