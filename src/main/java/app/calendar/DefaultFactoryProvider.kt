/*
 * Builds a ViewModelProvider.Factory on demand for the calendar fragment. Reading ownerLazy.value
 * forces the lazy owner on first use, and an owner that is not a
 * HasDefaultViewModelProviderFactory falls through to the fragment's own default factory. Both
 * mode branches run identical code, so mode does not affect the result.
 */
package app.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Supplies the factory of a lazily resolved owner, falling back to the fragment's default factory. */
class DefaultFactoryProvider(
    val fragment: RecordingsCalendarFragment,
    val ownerLazy: Lazy<*>,
    val mode: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return when (mode) {
            0 -> {
                val owner = ownerLazy.value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }

            else -> {
                val owner = ownerLazy.value as ViewModelStoreOwner
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
