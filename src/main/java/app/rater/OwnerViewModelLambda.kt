/*
 * Resolves the lazy owner on use. Even type values from 0 to 14 return its ViewModelStore. All
 * other types return its default creation extras, or CreationExtras.Empty when the owner provides
 * no default factory.
 */
package app.rater

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerViewModelLambda(val owner: Lazy<*>, val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0, 2, 4, 6, 8, 10, 12, 14 -> {
                (owner.value as ViewModelStoreOwner).viewModelStore
            }

            else -> {
                val value = owner.value as ViewModelStoreOwner
                val factoryOwner = value as? HasDefaultViewModelProviderFactory
                factoryOwner?.defaultViewModelCreationExtras
            }
        } ?: CreationExtras.Empty
    }
}
