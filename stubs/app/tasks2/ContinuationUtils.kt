// Stand-in for navigation's NavControllerViewModel.getInstance (internal in the served navigation
// 2.9.5): the one view model per ViewModelStore that keeps the stores of the back-stack entries.
package app.tasks2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

object ContinuationUtils {
    private val factory = viewModelFactory { initializer { NavStoreViewModel() } }

    @JvmStatic
    fun viewModelFor(store: ViewModelStore): NavStoreViewModel =
        ViewModelProvider.create(store, factory)[NavStoreViewModel::class]
}

class NavStoreViewModel : ViewModel() {
    private val stores = mutableMapOf<String, ViewModelStore>()

    fun getViewModelStore(backStackEntryId: String): ViewModelStore = stores.getOrPut(backStackEntryId) { ViewModelStore() }

    override fun onCleared() {
        stores.values.forEach { it.clear() }
        stores.clear()
    }
}
