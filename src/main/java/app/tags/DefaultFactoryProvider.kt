/*
 * Supplies a ViewModelProvider.Factory on demand, as a function object. Each call uses the lazily
 * resolved owner's default factory when the owner has one, and otherwise the fragment's own
 * default factory.
 */
package app.tags

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags.DeleteTagsFragment
import com.garlano.transcribeapp.screens.main.listrecordings.detail.edittags.EditTagsFragment

class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val ownerProvider: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // With caseIndex 0 the fragment is cast to EditTagsFragment, and with any other value (1,
        // -1) to DeleteTagsFragment. The cast runs only when the owner has no default factory, and
        // a mismatched fragment then throws ClassCastException.
        return when (caseIndex) {
            0 -> {
                // Reading value creates the lazy owner on the first invoke, not at construction.
                val owner = ownerProvider.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (fragment as EditTagsFragment).defaultViewModelProviderFactory
            }
            else -> {
                val owner = ownerProvider.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (fragment as DeleteTagsFragment).defaultViewModelProviderFactory
            }
        }
    }
}
