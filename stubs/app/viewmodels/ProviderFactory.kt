// Stand-in for lifecycle's ViewModelProvider.create as the shrunk build names it (the third argument is
// the default-argument mask): a provider over the owner's store and the factory, handing on its lookup.
package app.viewmodels

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.providers.ViewModelLookup

object ProviderFactory {
    @JvmStatic
    fun create(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, defaults: Int): Provider =
        Provider(ViewModelLookup(ViewModelProvider.create(owner, factory)))

    class Provider(@JvmField val a: Any)
}
