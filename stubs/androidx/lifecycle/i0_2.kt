// Stand-in for the lifecycle library's SavedStateHandleSupport (internal) under its shrunk name: i()
// gives the owner's saved-state handles view model, made on first use.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object i0_2 {
    private const val KEY = "androidx.lifecycle.internal.SavedStateHandlesVM"

    @JvmStatic
    fun i(owner: ViewModelStoreOwner): l0_2 {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = l0_2() as T
        }
        return ViewModelProvider(owner, factory)[KEY, l0_2::class.java]
    }
}
