// Stand-in for the lifecycle library's view model under its shrunk name (the saved-state handles
// holder, internal in the library): a view model that keeps handles by key.
package androidx.lifecycle

class l0_2 : ViewModel() {
    val handles = LinkedHashMap<String, SavedStateHandle>()
}
