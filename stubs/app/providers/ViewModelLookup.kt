// Stand-in for lifecycle's ViewModelProvider internals (internal in the served lifecycle): looks a
// view model up under a key in the provider's store, creating it with the provider's factory.
package app.providers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelLookup(private val provider: ViewModelProvider) {
    @Suppress("UNCHECKED_CAST")
    fun getViewModel(modelClass: KClass<out ViewModel>, key: String): ViewModel =
        provider.get(key, modelClass.java as Class<ViewModel>)
}
