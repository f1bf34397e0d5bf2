package app.lifecycle2

import androidx.lifecycle.LifecycleOwner as D_2
import app.ads.ServiceProvider
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf as StaticCompositionLocal
import kotlin.Deprecated as Marker

public val LocalLifecycleOwner: CompositionLocal<*> = run {
        // Any failure here, such as a missing class, a missing method or a wrong type, gives null.
        val nullishFactory = runCatching {
            val className = "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt"
            // The class is loaded through the loader of D_2.
            val loader: ClassLoader = D_2::class.java.classLoader!!
            val clazz = loader.loadClass(className)
            val method = clazz.getMethod("getLocalLifecycleOwner")
            val annotations = method.annotations

            // The accessor is only taken when it carries no Marker annotation
            if (annotations.none { it is Marker }) {
                method.invoke(null) as? CompositionLocal<*>
            }
            else {
                null
            }
        }.getOrNull()

        // Falls back to a static local when the lookup gave nothing.
        val localis = nullishFactory ?: StaticCompositionLocal(ServiceProvider(23))

        localis
    }
