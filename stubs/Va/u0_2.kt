// Stand-in for the shrunk build's merged helper class Va.u0_2; i() is kotlinx-serialization's
// buildSerialDescriptor, filled through the shrunk builder af.a_2; w() and u() are the datatransport
// runtime's warning and debug logging (to logcat under "TRuntime." + tag).
package Va

import af.a_2
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

object u0_2 {
    @JvmStatic
    fun w(tag: String, message: String, error: Throwable) {
        android.util.Log.w("TRuntime.$tag", message, error)
    }

    @JvmStatic
    fun u(tag: String, format: String, arg: Any?) {
        android.util.Log.d("TRuntime.$tag", String.format(format, arg))
    }

    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun i(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builderAction: (a_2) -> Unit
    ): SerialDescriptor {
        val builder = a_2(serialName)
        builderAction(builder)
        return buildSerialDescriptor(serialName, kind, *typeParameters) {
            annotations = builder.b
            for (i in builder.elementNames.indices) {
                element(builder.elementNames[i], builder.elementDescriptors[i])
            }
        }
    }
}
