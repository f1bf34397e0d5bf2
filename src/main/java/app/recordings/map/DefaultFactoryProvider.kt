/*
 * Creates the ViewModelProvider.Factory lazily. It first resolves the owner from ownerLazy and
 * uses that owner's default factory when the owner provides one. If not, it falls back to the
 * fragment's own default factory. Both kind branches resolve the factory in the same way.
 */
package app.recordings.map

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider(val fragment: RecordingsMapFragment, val ownerLazy: Lazy<ViewModelStoreOwner>, val kind: Int) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        when (kind) {
            0 -> {
                // The owner is resolved only when a factory is requested, not when this object is
                // constructed.
                val owner = ownerLazy.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return fragment.defaultViewModelProviderFactory
            }
            else -> {
                val owner = ownerLazy.value
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return fragment.defaultViewModelProviderFactory
            }
        }
    }
}
