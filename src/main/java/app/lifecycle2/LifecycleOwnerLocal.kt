/*
 * Resolves the lifecycle-owner composition local, taking Compose UI's own accessor by reflection
 * when it is present and not deprecated, and otherwise creating a static local.
 */
package app.lifecycle2

import androidx.lifecycle.LifecycleOwner
import app.ads.ServiceProvider
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.Deprecated

public val LocalLifecycleOwner: CompositionLocal<*> = run {
        val nullishFactory = runCatching {
            val className = "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt"
            // The class is loaded through the loader of LifecycleOwner.
            val loader: ClassLoader = LifecycleOwner::class.java.classLoader!!
            val clazz = loader.loadClass(className)
            val method = clazz.getMethod("getLocalLifecycleOwner")
            val annotations = method.annotations

            // The accessor is only taken when it carries no Deprecated annotation
            if (annotations.none { it is Deprecated }) {
                // A null receiver suits the static getter, and a result that is not a
                // CompositionLocal becomes null.
                method.invoke(null) as? CompositionLocal<*>
            }
            else {
                null
            }
        }.getOrNull()

        // Any exception thrown above also ends up here as null and selects the fallback.
        nullishFactory ?: staticCompositionLocalOf(ServiceProvider(23))
    }
