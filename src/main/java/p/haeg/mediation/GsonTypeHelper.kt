package p.haeg.mediation

import com.google.gson.internal.`$Gson$Types`
import com.google.gson.internal.GsonBuildConfig
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Handles version-specific Gson type resolution.
 *
 * For versions <= 2.10.1 (compared as strings), builds the parameterized type directly.
 * For later versions, uses `TypeToken.getParameterized`.
 */
object GsonTypeHelper {

    /**
     * Only a non-null version is cached, so a missing field is read again on every call.
     */
    private var cachedVersion: String? = null

    val isLegacyVersion: Boolean
        get() {
            val version = cachedVersion
                ?: VersionReader.getVersion(GsonBuildConfig::class.java, "VERSION")
                .also { cachedVersion = it }

            // Lexicographic: "2.10.0" counts as legacy, while "2.9.0" does not since '9' > '1'. A
            // missing version becomes "", which always counts as legacy.
            return (version ?: "") <= "2.10.1"
        }

    /**
     * Returns a [Type] suitable for Gson with 1 generic type parameter.
     */
    @JvmStatic
    fun <T, I> getParameterizedType(
        classDataStructure: Class<T>,
        valueClass: Class<I>
    ): Type {
        return if (isLegacyVersion) {
            // Built with a null owner type and classDataStructure as the raw type.
            `$Gson$Types`.newParameterizedTypeWithOwner(
                null,
                classDataStructure,
                *arrayOf<Type>(valueClass)
            )
        } else {
            TypeToken.getParameterized(classDataStructure, valueClass).type
        }
    }

    /**
     * Returns a [Type] suitable for Gson with 2 generic type parameters.
     */
    @JvmStatic
    fun <T, K, V> getParameterizedMapType(
        classDataStructure: Class<T>,
        keyClass: Class<K>,
        valueClass: Class<V>
    ): Type {
        return if (isLegacyVersion) {
            `$Gson$Types`.newParameterizedTypeWithOwner(
                null,
                classDataStructure,
                *arrayOf<Type>(keyClass, valueClass)
            )
        } else {
            TypeToken.getParameterized(classDataStructure, keyClass, valueClass).type
        }
    }
}
