// Stand-in for kotlinx-serialization's SerialDescriptorImpl under its shrunk name: k holds the type
// parameters' descriptors.
package af

import kotlinx.serialization.descriptors.SerialDescriptor

class h_2(val original: SerialDescriptor, @JvmField val k: Array<SerialDescriptor>) : SerialDescriptor by original
